/*
 * Nullable string fields for bucket, endpoint, filename and oss_view, each defaulting to empty.
 */
package com.dorvato.enhancer.bean

data class OssBean(
    var bucket: String?="",
    var endpoint: String?="",
    var filename: String?="",
    var oss_view: String?=""
) {}

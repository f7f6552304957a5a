#!/usr/bin/env bash
# Unpack .aar deps, put their classes on the classpath, run aapt1 once to get
# (a) R.java for every library package and (b) resources.ap_ for Robolectric.
set -euo pipefail
BASE=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/aapt"
mkdir -p "$T/aar/x" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/aapt"
# the app's res/ is copied so that public.xml, made from the committed R.java, can join it
cp -r "$BASE/src/main/res" "$T/aapt/res"
RES=(-S "$T/aapt/res")   # app first = highest priority
PKGS=()
for scope in main test; do
  [ "$scope" = main ] && dest="$T/classes" || dest="$T/aar-test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue  # test/ holds all scopes
    d="$T/aar/x/$(basename "$aar" .aar)"
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" || true  # keep META-INF/*.kotlin_module
    done
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      # AAR values are written for aapt2; rewrite the two constructs aapt1 rejects
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      # aapt1 wants @+id/ where a layout names an id before the view that makes it
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      RES+=(-S "$d/res")
      [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
# the replacements in stubs/ bring their own res/; the dash R that the code imports has no res of its own
RES+=(-S "$BASE/stubs/res")
PKGS+=(com.lxj.xpopup androidx.media3.exoplayer.dash)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
COMMITTED="$BASE/src/main/java/${APP_PKG//.//}/R.java"
run_aapt() {
  aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
    --extra-packages "$EXTRA" -J "$T/generated-sources/r" \
    --output-text-symbols "$T/aapt" -F "$T/aapt/resources.ap_"
}
# pass 1 finds what res/ defines; pass 2 pins each of those that R.java names to R.java's id
run_aapt >/dev/null
python3 - "$COMMITTED" "$T/aapt/R.txt" "$T/aapt/res/values/public.xml" <<'PY'
import re, sys
committed, defined, out = sys.argv[1:]
have = {tuple(l.split()[1:3]) for l in open(defined) if l.startswith("int ")}
ids, cls = [], None
for line in open(committed):
    m = re.search(r"class (\w+) *\{", line)
    if m: cls = m.group(1)
    m = re.search(r"static final int (\w+) = (\d+);", line)
    if m and cls != "styleable" and (cls, m.group(1)) in have:
        ids.append((cls, m.group(1), int(m.group(2))))
with open(out, "w") as f:
    f.write("<resources>\n")
    for c, n, v in ids:  # R names a style Base.Theme.X as Base_Theme_X
        f.write(f'  <public type="{c}" name="{n.replace("_", ".") if c == "style" else n}" id="0x{v:08x}"/>\n')
    for c, n, v in ids:
        if c == "id": f.write(f'  <item type="id" name="{n}"/>\n')
    f.write("</resources>\n")
PY
run_aapt
# the app's R is the committed src/main/java/.../R.java: drop aapt's copy,
# but first check that every resource both name has the committed id
GEN="$T/generated-sources/r/${APP_PKG//.//}/R.java"
norm() { sed -e 's#//.*##' -e 's/public static int/public static final int/' "$1" | awk '
  /class [a-z_]+ *\{/ {match($0,/class [a-z_]+/); c=substr($0,RSTART+6,RLENGTH-6)}
  /static final int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+;/ {gsub(/[=;]/," "); print c, $(NF-1), $NF}' |
  while read -r c n v; do echo "$c $n $((v))"; done | sort; }
# every resource that both name must carry R.java's id
keyed() { norm "$1" | awk '{print $1"/"$2, $3}' | sort; }
BAD=$(join <(keyed "$COMMITTED") <(keyed "$GEN") | awk '$2 != $3')
if [ -n "$BAD" ]; then echo "ERROR: committed R.java differs from aapt's ids:" >&2; echo "$BAD" >&2; exit 1; fi
rm "$GEN"
echo "aapt: $(printf '%s\n' "${PKGS[@]}" | wc -l) library R packages, $(wc -l < "$T/aapt/R.txt") symbols"

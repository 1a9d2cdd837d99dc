#!/usr/bin/env bash
# Makes R.java and the resource apk with Debian's aapt from src/main/res and the res/ of every AAR dependency,
# and puts the AARs' classes on the class path. Called by Maven (generate-sources) with the build directory.
set -euo pipefail
cd "$(dirname "$0")"
BUILD=$(realpath -m "${1:-target}")
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/aapt
APP_PKG=com.elrino.internetspeed.speedtest
LIB_PKG=com.melnovio.mod
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$AARS" "$GEN" "$BUILD/symbols"
mkdir -p "$AARS" "$GEN" "$BUILD/symbols" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$AARS/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x META-INF/MANIFEST.MF 2>/dev/null || true
    done
  done
  return 0
}
unpack "$BUILD/aar-files" "$BUILD/classes"
unpack "$BUILD/test-aar-files" "$BUILD/test-classes"

# aapt v1 can't read some newer res forms of the AARs: rewrite them to their older equivalents.
find "$AARS" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
find "$AARS" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

res_args=(-S src/main/res)
lib_pkgs=()
for dir in "$AARS"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    lib_pkgs+=("$pkg=$dir/R.txt")
  fi
done

aapt package -f -m --auto-add-overlay --min-sdk-version 24 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$BUILD/symbols" -F "$BUILD/resources.ap_"

# The library shares the app's resource table; each AAR gets an R with just the names of its own R.txt.
python3 - "$GEN" "$BUILD/symbols/R.txt" "$APP_PKG" "$LIB_PKG" "${lib_pkgs[@]}" <<'PY'
import os, re, sys
gen, symbols, app, lib = sys.argv[1:5]
app_r = os.path.join(gen, *app.split('.'), 'R.java')
def write(pkg, text):
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(text)
src = open(app_r).read()
write(lib, src.replace('package %s;' % app, 'package %s;' % lib, 1))
values = {}
for line in open(symbols):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)
for spec in sys.argv[5:]:
    pkg, rtxt = spec.split('=', 1)
    if pkg in (app, lib):
        continue
    types = {}
    for line in open(rtxt):
        kind, typ, name, _ = line.rstrip('\n').split(' ', 3)
        if (typ, name) in values:
            types.setdefault(typ, []).append((name,) + values[(typ, name)])
    out = ['package %s;' % pkg, 'public final class R {']
    for typ, entries in types.items():
        out.append('  public static final class %s {' % typ)
        for name, kind, value in entries:
            out.append('    public static %s %s = %s;' % (kind, name, value.replace('{', 'new int[] {') if kind == 'int[]' else value))
        out.append('  }')
    out.append('}')
    write(pkg, '\n'.join(out) + '\n')
PY

echo "android_resource_apk=$BUILD/resources.ap_" > "$BUILD/test-classes/com/android/tools/test_config.properties"

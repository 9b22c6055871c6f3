#!/usr/bin/env bash
# Unpacks the AndroidX AARs (classes into target/classes, resources for aapt) and runs
# Debian's aapt to make R.java and the resource package that Robolectric loads.
set -euo pipefail
out=target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-res"
res_args=()
pkgs=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# KaTeX's script, style and fonts for KatexView's page come from the npm package into
# target/assets/katex (file:///android_asset/katex/ in the app).
katex=katex-0.19.1
if [ ! -f "$out/assets/katex/katex.min.js" ]; then
  mkdir -p "$out/npm" "$out/assets/katex"
  (cd "$out/npm" && npm pack -q "${katex/-/@}" >/dev/null)
  tar xzf "$out/npm/$katex.tgz" -C "$out/npm"
  cp -r "$out"/npm/package/dist/{katex.min.js,katex.min.css,fonts} "$out/assets/katex/"
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -A "$out/assets" --extra-packages "$extra:com.calreren.katexview" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

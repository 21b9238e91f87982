#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, copies the sources that
# are in the build (src/main/java less build/excluded-sources.txt) and makes R and the resource APK
# with Debian's aapt2 (package 0x7e, the ids of the first commit's R.java files). Usage: prepare-android.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
base=$1; out=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar-unpacked" "$out/generated-sources/r" "$out/src-included"

# 1. AARs: classes.jar (and libs/*.jar) into target/classes, res/ kept aside for aapt2.
res_dirs=(); packages=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar-unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -d "$dir/res" ] && python3 "$base/build/sanitize-res.py" "$dir/res"
    touch "$dir/.done"
  fi
  if [ ! -f "$out/classes/.aar-$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out/classes" && jar xf "$j" && rm -rf META-INF/*.SF META-INF/*.RSA META-INF/*.DSA)
    done
    touch "$out/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=("$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. The sources in the build.
excl=()
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] && excl+=(--exclude="$line")
done < "$base/build/excluded-sources.txt"
rsync -a --delete --delete-excluded "${excl[@]}" "$base/src/main/java/" "$out/src-included/"

# 2b. (part rnpackages) The React Native packages' android sources and res from node_modules, as
# build/rn-sources.txt lists them: "src DIR [EXCLUDE...]" is copied into target/rn-src (a source root of the
# pom), "srcto DIR PATH" is copied into target/rn-src/PATH (a folder of sources without the package folders), "res DIR
# PACKAGE" goes to aapt, which makes PACKAGE.R from it, "r PACKAGE" only makes PACKAGE.R.
rm -rf "$out/rn-src"; mkdir -p "$out/rn-src"
if [ -f "$base/build/rn-sources.txt" ] && [ -d "$base/node_modules" ]; then
  while read -r kind dir rest; do
    case "$kind" in
      src) ex=(); for x in $rest; do ex+=(--exclude="$x"); done
           rsync -a "${ex[@]}" "$base/node_modules/$dir/" "$out/rn-src/" ;;
      res) res_dirs+=("$base/node_modules/$dir"); packages+=("$rest") ;;
      srcto) mkdir -p "$out/rn-src/$rest"; rsync -a "$base/node_modules/$dir/" "$out/rn-src/$rest/" ;;
      r) packages+=("$dir") ;;
    esac
  done < <(sed 's/#.*//' "$base/build/rn-sources.txt" | grep -v '^[[:space:]]*$')
fi

# 3. R for the app's packages (build/r-packages.txt) and the AARs', and the resource APK. aapt2 makes package
# 0x7e, and the ids of the first commit's R.java files (com.quadevel.*, com.twilio.*, ...) are kept through
# --stable-ids (build/stable-ids.py); no R is made for their packages. Each res dir is compiled on its own
# (the AARs' once) and linked as an overlay, the first of the list (the app's src/main/res) last, so that it
# wins, as with aapt's -S order.
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] && packages+=("$line")
done < "$base/build/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.galnotia.pulse$' | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
all_res=("$base/src/main/res" "${res_dirs[@]}")
rm -rf "$out/res-flat"; mkdir -p "$out/res-flat"
overlays=()
for ((i=${#all_res[@]}-1; i>=0; i--)); do
  d=${all_res[$i]}; flat=$out/res-flat/$i.zip
  case "$d" in
    "$out"/aar-unpacked/*) flat=${d%/res}/res.flat.zip
      [ -f "$flat" ] || aapt2 compile --legacy --dir "$d" -o "$flat" ;;
    *) aapt2 compile --legacy --dir "$d" -o "$flat" ;;
  esac
  overlays+=(-R "$flat")
done
python3 "$base/build/stable-ids.py" "$base/src/main/java" com.galnotia.pulse "${all_res[@]}" > "$out/stable-ids.txt"
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" \
  --package-id 0x7e --allow-reserved-package-id --stable-ids "$out/stable-ids.txt" \
  --manifest "$base/src/main/AndroidManifest.xml" "${overlays[@]}" "${assets[@]}" \
  --java "$out/generated-sources/r" --extra-packages "$extra" -o "$out/resources.ap_"
python3 "$base/build/add-lstar.py" "$out/generated-sources/r"

# 4. Where Robolectric finds them.
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.galnotia.pulse
PROPS

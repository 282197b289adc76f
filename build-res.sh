#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, links the app's and their resources with
# Debian's aapt into R.java and target/resources.ap_, and tells Robolectric where these are.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  rm -rf "$T/aar-x/$name"; mkdir -p "$T/aar-x/$name"
  (cd "$T/aar-x/$name" && jar xf "../../aar/$name.aar")
  for j in "$T/aar-x/$name"/classes.jar "$T/aar-x/$name"/libs/*.jar; do
    if [ -f "$j" ]; then (cd $T/classes && jar xf "$OLDPWD/$j"); fi
  done
  rm -f $T/classes/module-info.class
  for f in "$T/aar-x/$name"/res/values*/*.xml; do
    if [ -f "$f" ]; then sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$f"; fi
  done
  # A stale copy breaks the next link
  rm -f "$aar"
done
res="-S src/main/res"; assets="-A src/main/assets"; packages=""
for dir in $T/aar-x/*; do
  [ -d "$dir/assets" ] && assets="$assets -A $dir/assets"
  [ -d "$dir/res" ] || continue
  res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res $assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${packages#:}"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenratia.customize.navbar
PROPS

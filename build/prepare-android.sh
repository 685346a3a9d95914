#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths, links the app's and the
# AARs' resources with Debian's aapt (aapt1) and writes R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
app=com.torlaDex.imamsadegh
rm -rf $t/aar $t/aar-res $t/assets $t/generated-sources/r $t/test-aar-classes
mkdir -p $t/aar $t/aar-res $t/assets $t/classes $t/test-aar-classes $t/generated-sources/r

# The AARs, dependents first, as Maven lists them; test-only ones are those not in the runtime list.
tr ':' '\n' < $t/aar-main.txt | grep . > $t/aar-main.list
tr ':' '\n' < $t/aar-all.txt | grep . | grep -vxFf $t/aar-main.list > $t/aar-test.list || true

unpack() { # $1: aar, $2: folder for its classes
    local d=$t/aar/$(basename "$1" .aar)
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    true
}
while read -r a; do unpack "$a" $t/classes; done < $t/aar-main.list
while read -r a; do unpack "$a" $t/test-aar-classes; done < $t/aar-test.list

# Copies of the AARs' res, rewritten where aapt2 syntax trips aapt1.
res_args=(-S src/main/res)
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
while read -r a; do
    n=$(basename "$a" .aar); d=$t/aar/$n
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    cp -r "$d/res" $t/aar-res/$n
    find $t/aar-res/$n -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    find $t/aar-res/$n -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S $t/aar-res/$n)
done < $t/aar-main.list

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_

# Library code reads R.<type>.<name> of its own package: give each package an R whose nested classes
# inherit the app's fields.
r=$t/generated-sources/r/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$r"
types=$(grep -oE 'public static class [a-z]+' "$r" | awk '{print $4}')
while read -r a; do
    d=$t/aar/$(basename "$a" .aar)
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ "$pkg" = "$app" ] && continue
    f=$t/generated-sources/r/${pkg//.//}/R.java
    [ -f "$f" ] && continue
    mkdir -p "$(dirname "$f")"
    { echo "package $pkg;"; echo "public final class R {"
      for ty in $(awk '{print $2}' "$d/R.txt" | sort -u); do
          grep -qx "$ty" <<<"$types" && echo "    public static final class $ty extends $app.R.$ty {}"
      done
      echo "}"; } > "$f"
done < $t/aar-main.list

# Robolectric finds the linked resources through this file.
mkdir -p $t/test-classes/com/android/tools
echo "android_resource_apk=$(pwd)/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties

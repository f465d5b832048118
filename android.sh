#!/usr/bin/env bash
# Run by pom.xml before compiling, with the local Maven repository as $1.
# Maven cannot resolve AndroidX itself (its POMs pin each other to conflicting versions and name
# .aar-only artifacts as jars), so the whole closure is pinned in android-deps.txt.
set -e
T=$PWD/target
rm -rf "$T/classes/META-INF/services"
mkdir -p "$T/deps" "$T/r" "$T/classes/com/android/tools"

# android-deps.txt: a line a group and version, then its artifacts (AARs, but for those ending .jar).
# A throwaway POM names each of them, with no transitive dependencies.
deps=
while read -r g v artifacts; do
    for a in $artifacts; do
        t=aar
        if [[ $a == *.jar ]]; then a=${a%.jar} t=jar; fi
        deps="$deps<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>"
        deps="$deps<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
done < android-deps.txt
echo "<project><modelVersion>4.0.0</modelVersion><groupId>d</groupId><artifactId>d</artifactId><version>1</version>
<dependencies>$deps</dependencies></project>" > "$T/deps/pom.xml"
mvn -B -q -f "$T/deps/pom.xml" -Dmaven.repo.local="$1" \
    org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=.

# Every jar goes into target/classes, the class path of compiling and testing. Service files are
# appended, since several jars register the same service.
unpack() {
    unzip -qo "$1" -x 'META-INF/services/*' -d "$T/classes" 2>/dev/null
    for s in $(unzip -Z1 "$1" 'META-INF/services/?*' 2>/dev/null); do
        mkdir -p "$T/classes/${s%/*}"
        unzip -p "$1" "$s" >> "$T/classes/$s"
    done
}
for f in "$T"/deps/*.jar; do unpack "$f"; done
for f in "$T"/deps/*.aar; do
    x=${f%.aar}
    unzip -qo "$f" -d "$x"
    if [ -f "$x/classes.jar" ]; then unpack "$x/classes.jar"; fi
    if [ -d "$x/res" ]; then
        res="$res -S $x/res"
        packages="$packages $(grep -o 'package="[^"]*' "$x/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
done

# Debian's aapt 1 rejects <id name="…"/>: it becomes <item type="id" name="…"/>. Its API 29
# framework lacks android:lStar, used only in core's ColorStateListItem styleable: there it becomes a
# local float attr android_lStar, which keeps the field ColorStateListItem_android_lStar that core
# reads; no library resource sets it, so core falls back to lStar as on a device.
sed -i 's/"android:lStar"/"android_lStar" format="float"/; s/<id name=/<item type="id" name=/' \
    "$T"/deps/*/res/values/values.xml

# One resource table for the app and the libraries; src/main/res/values/public.xml keeps R.java's ids.
aapt package -f --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_" -J "$T/r" --custom-package x

# aapt writes one R.java: a copy for each library package. The app's own is src/main/java's.
for p in $packages; do
    mkdir -p "$T/r/$p"
    sed "1,/^package/s/^package .*/package $p;/" "$T/r/R.java" > "$T/r/$p/R.java"
done
rm "$T/r/R.java"
javac -d "$T/classes" $(find "$T/r" src/main/java -name R.java)

# Where Robolectric finds the manifest and the resources.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" \
    > "$T/classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Build step (Maven runs it in generate-sources): jetifies the AARs published against android.support, puts every
# AAR's classes.jar into target/classes, and runs aapt over the app's and the libraries' res/ to make the R classes
# (app and each library that reads its own R) and the resource package that Robolectric reads.
set -euo pipefail
T=$1
JETIFIER_CP=$2
cd "$(dirname "$0")/.."
A=$T/aar
mkdir -p "$T/aar-j" "$T/aar-x" "$T/classes" "$T/generated-sources/r"
todo=()
for n in refresh-layout-kernel refresh-header-classics refresh-footer-classics refresh-drawable-paint recyclerview-swipe; do
  [ -f "$T/aar-j/$n.aar" ] || todo+=("$A/$n.aar" "$T/aar-j/$n.aar")
done
[ ${#todo[@]} -eq 0 ] || java -cp "$JETIFIER_CP" build/Jetify.java "${todo[@]}"
res=(-S src/main/res)
for f in "$A"/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$T/aar-j/$n.aar" ] && f=$T/aar-j/$n.aar
  x=$T/aar-x/$n
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && (cd "$x" && jar xf "$f")
    [ ! -f "$x/classes.jar" ] || (cd "$T/classes" && jar xf "$x/classes.jar" && rm -rf META-INF)
  fi
  [ -z "$(ls -A "$x/res" 2>/dev/null)" ] || res+=(-S "$x/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages androidx.core:androidx.coordinatorlayout:androidx.fragment:androidx.recyclerview:androidx.appcompat:androidx.appcompat.resources:com.bumptech.glide:com.airbnb.lottie:com.yanzhenjie.recyclerview.swipe:com.scwang.smart.refresh.layout.kernel:com.scwang.smart.refresh.header.classics:com.scwang.smart.refresh.footer.classics:com.makeramen.roundedimageview \
  -J "$T/generated-sources/r" -F "$T/project.ap_"

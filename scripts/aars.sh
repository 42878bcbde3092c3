#!/usr/bin/env bash
# Unpacks the aars that maven-dependency-plugin copied into target/aars: their classes go to
# target/classes (test aars to target/test-classes), their res into the aapt run that makes R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
unpack() { # aar, classes dir
    local dir=$T/aars/x/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$2"
    done
    return 0
}
res=() packages=()
for aar in $T/aars/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aars/x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    case "$aar" in */core-1.8.4.aar|*/zxing-1.8.4.aar) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
for aar in $T/aars/test/*.aar; do unpack "$aar" $T/test-classes; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -A src/main/assets -F $T/resources.ap_ --extra-packages "$extra"

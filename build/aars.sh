#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that Maven lists (classes.jar and
# libs/*.jar) into target/classes (test-scope ones into target/test-classes), then runs aapt once
# to make R for the app and for each library package, and the resource package Robolectric reads.
# $1: the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aars $t/generated-sources/r
res=() packages=()
unpack() { # $1 = aar, $2 = where its classes go
    local dir=$t/aars/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$2"
    done
    case "$1" in */androidx/*) return ;; esac  # AndroidX: classes only, its attrs clash with the support library's
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
main=$(tr ':' '\n' < $t/aars-main.txt)
for aar in $main; do unpack "$aar" $t/classes; done
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
    grep -qxF "$aar" <<< "$main" || unpack "$aar" $t/test-classes
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$1" \
    -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
# The committed Manifest.java is that class for the JPush permission: aapt must not make it twice.
rm -f $t/generated-sources/r/com/braveto/majorprojects/Manifest.java

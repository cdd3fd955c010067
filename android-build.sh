#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library AARs that Maven copied to
# target/aar (classes into target/classes, Robolectric's test AARs into target/test-classes),
# then runs Debian's aapt over the app's and the libraries' resources to make R and the
# resource package that Robolectric loads.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/android"

unpack() { # AAR, unpack folder, classes folder
    rm -rf "$2" && mkdir -p "$2"
    local dir=$PWD/$2
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$3" && jar xf "$dir/classes.jar"); fi
}

# Dependents come before their dependencies, so their resources win.
order="design appcompat-v7 recyclerview-v7 transition"
res_args=() packages=()
for aar in $t/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$PWD/$aar" "$t/aar/unpacked/$name" "$PWD/$t/classes"
done
for aar in $t/aar/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unpack "$PWD/$aar" "$t/aar/unpacked-test/$name" "$PWD/$t/test-classes"
done
names=$(for n in $order; do ls -d $t/aar/unpacked/$n-* 2>/dev/null; done; ls -d $t/aar/unpacked/*)
for dir in $(echo "$names" | awk '!seen[$0]++'); do
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/android/resources.ap_

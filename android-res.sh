#!/bin/bash
# generate-sources step: unpack the AARs that maven-dependency-plugin copied to
# target/aar/<scope>/, put their classes where kotlinc/javac/surefire already look,
# and compile all Android resources with Debian's aapt (v1).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# The manifest package (application id) needs a '.' (Android's PackageParser, which
# Robolectric runs on the .ap_, rejects "app"); the R class goes to package
# R_PACKAGE (default: app) through --custom-package.
set -euo pipefail
BASE=$1
T=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R_PACKAGE=${R_PACKAGE:-app}
AAR=$T/aar                  # copy-dependencies output (useSubDirectoryPerScope)
X=$T/aar-unpacked           # one dir per AAR
GEN=$T/generated-sources/aapt

# Nothing is compiled yet in this phase and the compilers are not incremental, so start
# from empty output dirs: no classes left over from an AAR version that was replaced.
rm -rf "$X" "$GEN" "$T/classes" "$T/test-classes"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

res_args=()
packages=()
for scope_dir in "$AAR"/*/; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  for f in "$scope_dir"*.aar; do
    [ -e "$f" ] || continue
    d=$X/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    # classes.jar and bundled libs/*.jar (META-INF kept: Kotlin needs *.kotlin_module)
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    # resources: only libraries of the app (not test-only ones such as androidx.test:monitor)
    if [ "$scope" != test ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    fi
  done
done
# copy-dependencies never deletes; drop the copies so a changed version can't linger
rm -rf "$AAR"

extra=$(IFS=:; echo "${packages[*]}")
# App res first: with several -S dirs the first match wins; --auto-add-overlay lets the
# library dirs add their resources. --extra-packages: one R class per library package.
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  --custom-package "$R_PACKAGE" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$T/app.ap_"

#!/bin/bash
# (1) unpack every AAR, (2) run Debian aapt over app res + AAR res -> R.java per package + resources.ap_
# Args: basedir local-repo aar-dir r-gen-dir res-apk framework-res-apk aar-path-list(':'-separated, Maven order)
set -euo pipefail
BASE=$1 REPO=${2%/} AARDIR=$3 GEN=$4 APK=$5 FW=$6 CP=${7:-}

# Dir name = groupId.artifactId-version (artifactId-version alone clashes:
# android.arch.core:runtime:1.1.1 vs android.arch.lifecycle:runtime:1.1.1).
rm -rf "$AARDIR"; mkdir -p "$AARDIR"
dirs=()
IFS=':' read -r -a aars <<< "$CP"
for a in "${aars[@]}"; do
  [ -n "$a" ] || continue
  rel=${a#"$REPO"/}; ver=$(basename "$(dirname "$rel")"); ga=$(dirname "$(dirname "$rel")")
  d="$AARDIR/${ga//\//.}-$ver"
  mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  dirs+=("$d")
done

# -S order = app first, then AARs in Maven order (aapt: first match wins).
res=(-S "$BASE/src/main/res")
pkgs=()
for d in "${dirs[@]}"; do
  m="$d/AndroidManifest.xml"; [ -f "$m" ] || continue
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || continue
  # support-compat 28 and androidx.core 1.6.0 res cannot both be given (aapt: attr fontStyle etc.
  # "already defined with incompatible format"). Keep androidx.core's (a superset: ViewCompat.<clinit>
  # needs R.id.accessibility_custom_action_*); the 2 colors only support-compat has are also in appcompat.
  # The other androidx AARs come with Firebase and clash the same way with their support twins
  # (coordinatorlayout's attrs): the support library's res serve both, each package keeps its R.
  case "$pkg" in android.support.compat) keep=no ;; androidx.core) keep=yes ;; androidx.*) keep=no ;; *) keep=yes ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ $keep = yes ]; then
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi   # android.support.compat still gets its R here
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay -J "$GEN" -M "$BASE/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$extra" -I "$FW" -F "$APK"

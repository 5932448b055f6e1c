#!/usr/bin/env bash
# Build step (Maven's generate-sources): unzips the AARs that Maven copied to target/aars, puts
# their classes into target/classes, and has Debian's aapt link the app's resources with theirs
# into target/resources.ap_ and R.java files under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=(); pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || true; fi
    done
    # aapt (v1) reads neither <id> tags nor format= on android: attributes, and wants ids that
    # layouts name before they define them declared
    for v in "$d"/res/values*/*.xml; do
      [ -f "$v" ] || continue
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
        s#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g;
        s#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g;
        s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' "$v"
    done
    ids=$(cat "$d"/res/layout*/*.xml 2>/dev/null | grep -oE '"@id/[A-Za-z0-9_]+"' | sort -u | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#' || true)
    if [ -n "$ids" ]; then printf '<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/forward_ids.xml"; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

#!/usr/bin/env bash
# Android build steps for Maven, without an Android SDK (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that Maven copied to target/aars/{main,test} into target/classes and
# target/test-classes, compiles the resources with Debian's aapt (v1) into the app's R.java and
# target/app.ap_, and writes each library's R class from its R.txt with the app's final ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target FW=/usr/share/android-framework-res/framework-res.apk APP=com.icar.iasri.DiseaseTracking
GEN=$T/generated-sources/r

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

rm -rf $T/aar $T/res $GEN && mkdir -p $T/aar $T/classes $T/test-classes $GEN
libs=() libres=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aars/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    [ $scope = main ] && libs+=("$d") || continue
    [ -d "$d/res" ] || continue
    # AAPT2 syntax that aapt v1 refuses: <id name=".."/>, format= on android: attrs, forward @id/.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libres+=(-S "$d/res")
  done
done

# The app's res, staged: aapt v1 knows no res/navigation, so navigation graphs become xml resources.
cp -r src/main/res $T/res
if [ -d $T/res/navigation ]; then
  mkdir -p $T/res/xml && mv $T/res/navigation/* $T/res/xml/ && rmdir $T/res/navigation
  grep -rl '@navigation/' $T/res | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res "${libres[@]}" \
  -I $FW -J $GEN -F $T/app.ap_

R=$GEN/${APP//.//}/R.java
# Each library's R: its R.txt symbols, pointing at the app's (final) ids.
mkdir -p $T/aar-r && rm -f $T/aar-r/*
for d in "${libs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != $APP ] && cat "$d/R.txt" >> $T/aar-r/$pkg
done
for f in $T/aar-r/*; do
  [ -e "$f" ] || continue
  pkg=$(basename "$f") && mkdir -p $GEN/${pkg//.//}
  sort -u "$f" | awk -v pkg=$pkg -v app=$APP '
    FNR == NR { if (!/^ *public static final /) next; if ($4 == "class") t = $5; else if ($4 ~ /^int/) { split($5, a, "="); have[t "." a[1]] = 1 }; next }
    have[$2 "." $3] { body[$2] = body[$2] "    public static final " $1 " " $3 " = " app ".R." $2 "." $3 ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }
  ' $R - > $GEN/${pkg//.//}/R.java
done

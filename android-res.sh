#!/usr/bin/env bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied to $AAR_DIR and puts its classes.jar
#     (and libs/*.jar) into target/classes: on the compile and the test class path from there
#     (needs Kotlin 2.x: with 1.9 (K1) kotlin-maven-plugin misses nested library classes there)
#  2. rewrites <id name=".."/> (newer AAPT2 syntax) to <item type="id" name=".."/> for aapt v1
#  3. framework attributes newer than Debian's framework-res (API 29), e.g. android:lStar, get a
#     small supplement package whose ids come from android.R$attr in android-all
#  4. runs aapt v1: R.java for the app package, $EXTRA_PACKAGES and every AAR package, and a
#     binary resource apk for Robolectric
#  5. writes com/android/tools/test_config.properties (Robolectric's build-system API) to test-classes
#  6. generates kotlinx.android.synthetic.main.<layout> accessors from the app's layouts
#  7. jetifies arouter-compiler (as Android's build does for annotation processors): its
#     android.support.v4.app.Fragment becomes androidx.fragment.app.Fragment, so @Route fragments
#     are accepted; the copy goes beside it in the local repository under the classifier androidx
#  8. jetifies SmartRefresh's kernel classes (refresh-layout-kernel 2.0.5 names support-library
#     classes): their android.support names become the androidx ones, as Jetifier does
# Usage: android-res.sh <basedir> <android-all.jar> <app package> [extra app packages, colon separated] [local repository]
set -euo pipefail
BASE=$(cd "$1" && pwd); ANDROID_ALL=$2; APP_PKG=$3; EXTRA_APP_PKGS=${4:-}; LOCAL_REPO=${5:-$HOME/.m2/repository}
T=$BASE/target
AAR_DIR=$T/aar; UNPACK=$T/aars; GEN=$T/generated-sources/android; CLASSES=$T/classes
MANIFEST=$BASE/src/main/AndroidManifest.xml; RES=$BASE/src/main/res; ASSETS=$BASE/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$UNPACK" "$GEN" "$CLASSES" "$T/test-classes/com/android/tools"
# the compiled copy of src/main/java (less the pom's exclusion list) is made anew after this step
rm -rf "$T/generated-sources/app"

# 1 + 2: unpack AARs (alphabetical order; the app res/ is given to aapt first, so it wins)
RES_ARGS=(); LIB_PKGS=()
for aar in "$AAR_DIR"/*.aar; do
  [ -e "$aar" ] || continue
  d=$UNPACK/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"
    done
    rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/module-info.class
    # old support-library AARs (ARouter's run-time needs) bring classes only: their res would
    # clash with androidx's
    case $(basename "$aar") in com.android.support.*|android.arch.*) rm -rf "$d/res" ;; esac
    if [ -d "$d/res" ]; then
      # resources for API 30+ only (framework-res here is API 29): drop them, lower ones serve
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      # aapt2-only syntax -> aapt v1: <id/> tags; format= on android: attrs inside styleables
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # aapt2 takes forward references to ids of the same file; aapt v1 wants @+id there
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      # <macro> (material 1.6+): substitute @macro/NAME by its value, then drop the definitions
      if grep -rqs '<macro ' "$d/res"; then
        grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" \
          | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' \
          | awk -F'\t' '{ v=$2; gsub(/[&#\\]/, "\\\\&", v); printf "s#@macro/%s\\b#%s#g\n", $1, v }' > "$d/macros.sed"
        find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" -e '/<macro name=/d' {} +
      fi
    fi
    touch "$d/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && LIB_PKGS+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done

# 3: supplement for android: attributes that framework-res (API 29) lacks
FW_ATTRS=$T/framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$FW_ATTRS"
USED=$( { [ -d "$RES" ] && echo "$RES"; ls -d "$UNPACK"/*/res 2>/dev/null; } | while read -r r; do
  grep -rhoE '(name="android:[A-Za-z0-9_]+")|([[:space:]]android:[A-Za-z0-9_]+=)|(\?android:(attr/)?[A-Za-z0-9_]+)' "$r" --include='*.xml' || true
done | sed -E 's/.*android:(attr\/)?([A-Za-z0-9_]+).*/\2/' | sort -u | comm -23 - "$FW_ATTRS")
INCLUDES=(-I "$FRAMEWORK")
if [ -n "$USED" ]; then
  S=$T/framework-supplement; rm -rf "$S"; mkdir -p "$S/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
  CONSTS=$(javap -constants -cp "$ANDROID_ALL" 'android.R$attr')
  { echo '<resources>'
    for a in $USED; do
      id=$(echo "$CONSTS" | sed -nE "s/.* int $a = (-?[0-9]+);/\1/p")
      [ -n "$id" ] || { echo "warning: android:$a is in no framework (typo?)" >&2; continue; }
      echo "  <attr name=\"$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
      printf '  <public type="attr" name="%s" id="0x%08x"/>\n' "$a" "$id"
    done
    echo '</resources>'; } > "$S/res/values/attrs.xml"
  aapt package -f -x -M "$S/AndroidManifest.xml" -S "$S/res" -F "$S/supplement.apk"
  INCLUDES+=(-I "$S/supplement.apk")
fi

# 4: aapt: R.java for all packages + binary resources for Robolectric
PKGS=$(printf '%s\n' ${EXTRA_APP_PKGS//:/ } "${LIB_PKGS[@]}" | grep -v '^$' | sort -u | paste -sd: -)
rm -rf "$GEN/r"; mkdir -p "$GEN/r"
ASSET_ARGS=(); [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${INCLUDES[@]}" -S "$RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN/r" ${PKGS:+--extra-packages "$PKGS"} -F "$T/resources.ap_" 2> "$T/aapt.log" \
  || { grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1; }

# 4b: ButterKnife's R2 (what its Gradle plugin writes for library modules): a copy of each app
#     package's R under the name R2, for the @BindView(R2.id.x) annotations
for p in ${EXTRA_APP_PKGS//:/ }; do
  f=$GEN/r/${p//.//}/R.java
  if [ -f "$f" ]; then sed -e 's/^public final class R {/public final class R2 {/' "$f" > "${f%R.java}R2.java"; fi
done

# 5: Robolectric's build-system properties
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_merged_assets=${ASSETS}
android_custom_package=$APP_PKG
EOF

# 6: Kotlin Android Extensions stand-in: kotlinx.android.synthetic.main.<layout>[.view]
rm -rf "$GEN/synthetic"; mkdir -p "$GEN/synthetic/kotlinx/android/synthetic"
cat > "$GEN/synthetic/kotlinx/android/synthetic/SyntheticViews.java" <<'EOF'
package kotlinx.android.synthetic;

import android.view.View;

/** Java on purpose: Kotlin sees the results as platform types, like the old synthetic properties. */
public final class SyntheticViews {
    private SyntheticViews() {}
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(android.app.Activity a, int id) { return (T) a.findViewById(id); }
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(android.app.Dialog d, int id) { return (T) d.findViewById(id); }
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T extends View> T find(android.app.Fragment f, int id) { View v = f.getView(); return v == null ? null : (T) v.findViewById(id); }
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(androidx.fragment.app.Fragment f, int id) { View v = f.getView(); return v == null ? null : (T) v.findViewById(id); }
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, int id) { return (T) v.findViewById(id); }
}
EOF
if [ -d "$RES" ]; then
  for layout in $(ls "$RES"/layout*/*.xml 2>/dev/null | xargs -n1 basename 2>/dev/null | sed 's/\.xml$//' | sort -u); do
    out=$GEN/synthetic/kotlinx/android/synthetic/main/$layout; mkdir -p "$out/view"
    # "id type" pairs from every configuration of this layout (first type wins)
    PAIRS=$(cat "$RES"/layout*/"$layout".xml | awk 'BEGIN{RS="<"} /^[A-Za-z]/ {
        tag=$1; gsub(/[\/>].*$/, "", tag)
        if (match($0, /android:id="@\+?id\/[A-Za-z0-9_]+"/)) {
          id=substr($0, RSTART, RLENGTH); sub(/.*\//, "", id); sub(/"$/, "", id)
          if (tag=="view" && match($0, /class="[^"]+"/)) { tag=substr($0, RSTART+7, RLENGTH-8) }
          if (tag=="include" || tag=="fragment" || tag=="merge") tag="View"
          print id, tag } }' | awk '!seen[$1]++')
    [ -n "$PAIRS" ] || continue
    {
      echo "@file:Suppress(\"unused\", \"RemoveExplicitTypeArguments\")"
      echo "package kotlinx.android.synthetic.main.$layout"
      echo "import kotlinx.android.synthetic.SyntheticViews"
      echo "$PAIRS" | while read -r id tag; do
        case $tag in
          com.youth.banner.Banner) cls="$tag<*, *>" ;;
          *.*) cls=$tag ;;
          View|ViewStub|SurfaceView|TextureView|ViewGroup) cls=android.view.$tag ;;
          WebView) cls=android.webkit.$tag ;;
          *) cls=android.widget.$tag ;;
        esac
        for recv in android.app.Activity android.app.Dialog android.app.Fragment androidx.fragment.app.Fragment; do
          echo "inline val $recv.$id get() = SyntheticViews.find<$cls>(this, $APP_PKG.R.id.$id)"
        done
        echo "$id $cls" >> "$out/view/.pairs"
      done
    } > "$out/$layout.kt"
    {
      echo "@file:Suppress(\"unused\", \"RemoveExplicitTypeArguments\")"
      echo "package kotlinx.android.synthetic.main.$layout.view"
      echo "import kotlinx.android.synthetic.SyntheticViews"
      while read -r id cls; do
        echo "inline val android.view.View.$id get() = SyntheticViews.find<$cls>(this, $APP_PKG.R.id.$id)"
      done < "$out/view/.pairs"
    } > "$out/view/$layout.kt"
    rm -f "$out/view/.pairs"
  done
fi
# 7: jetified arouter-compiler (the constant is a length-prefixed UTF-8 entry of the class files)
AC=$LOCAL_REPO/com/alibaba/arouter-compiler/1.5.2/arouter-compiler-1.5.2
if [ ! -f "$AC-androidx.jar" ] || [ "$AC.jar" -nt "$AC-androidx.jar" ]; then
  rm -rf "$T/jetify"; mkdir -p "$T/jetify"; unzip -q "$AC.jar" -d "$T/jetify"
  find "$T/jetify" -name '*.class' -exec perl -0777 -pi -e 's/\x00\x1fandroid\.support\.v4\.app\.Fragment/\x00\x1eandroidx.fragment.app.Fragment/g' {} +
  jar cf "$AC-androidx.jar.tmp" -C "$T/jetify" . && mv "$AC-androidx.jar.tmp" "$AC-androidx.jar"
fi
# 8: jetified SmartRefresh kernel: each class file's UTF-8 constants are rewritten (with their
#    new lengths) from the support-library names to the androidx ones
SRL=$CLASSES/com/scwang/smart/refresh/layout
if [ -d "$SRL" ] && grep -rlq 'android/support/' "$SRL"; then
  grep -rlZ 'android/support/' "$SRL" | xargs -0 perl -e '
    my @map = (["android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"],
      ["android/support/v4/view/", "androidx/core/view/"], ["android/support/v4/widget/", "androidx/core/widget/"],
      ["android/support/v4/content/", "androidx/core/content/"], ["android/support/annotation/", "androidx/annotation/"],
      ["android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"],
      ["android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"],
      ["android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"]);
    my %size = (3=>4, 4=>4, 5=>8, 6=>8, 7=>2, 8=>2, 9=>4, 10=>4, 11=>4, 12=>4, 15=>3, 16=>2, 17=>4, 18=>4, 19=>2, 20=>2);
    for my $f (@ARGV) {
      open(my $in, "<:raw", $f) or die $f; local $/; my $b = <$in>; close $in;
      my $n = unpack("n", substr($b, 8, 2)); my $p = 10; my $out = substr($b, 0, 10);
      for (my $i = 1; $i < $n; $i++) {
        my $t = ord(substr($b, $p, 1));
        if ($t == 1) {
          my $l = unpack("n", substr($b, $p + 1, 2)); my $s = substr($b, $p + 3, $l); $p += 3 + $l;
          for my $m (@map) { my ($from, $to) = @$m; $s =~ s/\Q$from\E/$to/g; }
          $out .= chr(1) . pack("n", length $s) . $s;
        } else {
          $out .= substr($b, $p, 1 + $size{$t}); $p += 1 + $size{$t}; $i++ if $t == 5 || $t == 6;
        }
      }
      open(my $o, ">:raw", $f) or die $f; print $o $out . substr($b, $p); close $o;
    }'
fi
echo "android-res: ${#LIB_PKGS[@]} AAR packages, R for $APP_PKG${PKGS:+:$PKGS}"

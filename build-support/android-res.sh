#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources; all paths come in as environment variables (see pom.xml).
# $AAR_LIST is written just before by `dependency:list` (includeTypes=aar, outputAbsoluteArtifactFilename):
# one "group:artifact:aar:version:scope:/abs/path.aar" line per AAR, direct and transitive, any scope.
#  1. unzip each AAR to $AAR_DIR/<group>/<artifact>/<version>/ and patch its res/values*/*.xml for aapt 1
#  2. unzip the classes of each AAR's classes.jar and libs/*.jar into $CLASSES_DIR (target/classes), the
#     only place on the class path of javac, kotlinc and surefire that a build step can fill
#  3. aapt (Debian package "aapt", v10) against framework-res.apk (package "android-framework-res", API 29):
#     app res first (it wins), then each AAR's res as an auto-added overlay -> $AAPT_OUT/resources.ap_
#     (binary resources for Robolectric), $AAPT_OUT/R.txt and $R_DIR/<app package>/R.java
#  4. an R class for each AAR package (AAR classes.jar files carry none): only the symbols listed in the
#     AAR's own R.txt, with the final ids from $AAPT_OUT/R.txt
set -euo pipefail
: "${JAR:?}" "${MANIFEST:?}" "${APP_RES:?}" "${AAR_LIST:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${R_DIR:?}" "${AAPT_OUT:?}"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip (Debian package "unzip") is ~7x faster than the JDK's jar tool (one JVM per archive); either works
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# ---- 1 ----
mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$AAPT_OUT"
aar_roots=()
while IFS=: read -r g a _type v _scope path; do
  path=${path%% -- *}                                    # newer plugins may append " -- module x"
  dest=$AAR_DIR/$g/$a/$v; aar_roots+=("$dest")
  if [ ! -f "$dest/.unpacked" ] || [ "$path" -nt "$dest/.unpacked" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unz "$path" "$dest"
    # aapt 1 rejects two things that aapt2-built AARs contain:
    #   <id name="x"/>                       "Found tag id where item is expected" (lifecycle 2.6, savedstate 1.1)
    #   <attr format=".." name="android:x"/> "Attribute "android:x" has already been defined" (constraintlayout 2.0)
    if compgen -G "$dest/res/values*/*.xml" >/dev/null; then
      sed -E -i -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
                "$dest"/res/values*/*.xml
    fi
    touch "$dest/.unpacked"
  fi
done < <(sed -n 's/^ *\([^ :]*:[^ :]*:aar:.*\.aar\)\( -- .*\)\{0,1\}$/\1/p' "$AAR_LIST" | LC_ALL=C sort)
[ ${#aar_roots[@]} -gt 0 ] || { echo "no AAR listed in $AAR_LIST" >&2; exit 1; }

# ---- 2 ---- (again only when the set of AARs changed; then stale classes of a removed AAR go too)
printf '%s\n' "${aar_roots[@]}" > "$AAPT_OUT/aars.now"
if ! cmp -s "$AAPT_OUT/aars.now" "$CLASSES_DIR/.aar-classes"; then
  rm -rf "$CLASSES_DIR"; mkdir -p "$CLASSES_DIR"         # the compilers run after this step
  for d in "${aar_roots[@]}"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" "$CLASSES_DIR"; fi; done
  done
  rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF"
  cp "$AAPT_OUT/aars.now" "$CLASSES_DIR/.aar-classes"
fi

# ---- 3 ----
app_pkg=$(pkg_of "$MANIFEST")
res_args=(-S "$APP_RES")
for d in "${aar_roots[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
# aapt 1 does not resolve a forward reference to an id declared (@+id) later in the same file (material 1.4:
# "No resource found that matches the given name (at 'checkedButton' with value '@id/material_clock_period_am_button')"):
# declare every @+id of every res dir up front, in a generated values file (one more overlay).
gen_res=$AAPT_OUT/gen-res
rm -rf "$gen_res"; mkdir -p "$gen_res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for r in "${res_args[@]}"; do [ "$r" = -S ] || grep -rhoE '@\+id/[A-Za-z0-9_]+' "$r" || true; done \
    | sed 's#@+id/##' | LC_ALL=C sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$gen_res/values/ids.xml"
res_args+=(-S "$gen_res")

rm -rf "$R_DIR"; mkdir -p "$R_DIR"
cmd=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -I "$framework"
     "${res_args[@]}"
     -J "$R_DIR"
     --output-text-symbols "$AAPT_OUT"
     -F "$AAPT_OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$AAPT_OUT/aapt-command.txt"
"${cmd[@]}"

# ---- 4 ----
{
  : > "$AAPT_OUT/r-missing.txt"
  declare -A rtxt=()
  for d in "${aar_roots[@]}"; do
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -s "$d/R.txt" ] && [ "$p" != "$app_pkg" ]; then rtxt[$p]+=" $d/R.txt"; fi
  done
  for p in "${!rtxt[@]}"; do
    out=$R_DIR/${p//.//}/R.java; mkdir -p "$(dirname "$out")"
    # shellcheck disable=SC2086
    LC_ALL=C sort -u ${rtxt[$p]} | awk -v pkg="$p" -v missing="$AAPT_OUT/r-missing.txt" '
      FNR == NR { k = $2 " " $3; jt[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
      { k = $2 " " $3
        if (!(k in val)) { print pkg ": " k >> missing; next }   # e.g. appcompat 1.1 symbols gone in 1.3
        if (!($2 in body)) order[++n] = $2
        body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
      END { print "/* Generated by build-support/android-res.sh from the AAR R.txt and the app R.txt. */"
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
            print "}" }' "$AAPT_OUT/R.txt" - > "$out"
  done
}

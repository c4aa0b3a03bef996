#!/bin/sh
# Unpacks the AARs Maven copied into target/aar, puts their classes on the class path
# and makes every R class and target/resources.ap_ with aapt.
set -e
t=${1:-target}
mkdir -p $t/aar
(
cd $t/aar
for a in *.aar; do n=${a%.aar}; [ -d $n ] && [ $n -nt $a ] && continue; rm -rf $n; mkdir $n; (cd $n && unzip -qo ../$a); done
)
for n in $t/aar/*/; do
  case $n in *monitor*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  mkdir -p $dest
  for j in $n/classes.jar $n/libs/*.jar; do
    if [ -f $j ]; then unzip -qqo $j -d $dest -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  done
done
res=""; pk=":com.qualelor.syska_fit"
for n in $t/aar/*/; do
  if [ -d $n/res ] && [ -n "$(ls $n/res)" ]; then res="$res -S $n/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml | head -1)"; fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${pk#:} -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F $t/resources.ap_

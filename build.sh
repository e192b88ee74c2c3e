#!/bin/sh -e
npm ci
mvn -q dependency:copy-dependencies
d=target/dependency c=node_modules/@capacitor/android/capacitor/src/main s=target/src
P=com.getcapacitor.android
for a in $d/*.aar; do
  x=${a%.aar}
  unzip -qo $a -d $x
  unzip -qo $x/classes.jar -d target/classes
  mkdir -p $x/res
  S="$S -S $x/res"
  P=$P:$(grep -o 'package="[^"]*' $x/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id /<item type="id" /' $d/*/res/values/values.xml
mkdir -p $s
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $c/res $S -A src/main/assets -A $c/assets -I $d/android-all-*.jar -F target/app.apk -J $s --extra-packages $P
cp -r $c/java/. src/main/java/. $s
mvn test

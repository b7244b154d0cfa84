#!/bin/bash
# Builds the app from Capacitor's sources with aapt2 and javac, then runs its test under Robolectric.
set -e
L=target/lib C=target/node_modules/@capacitor/android/capacitor/src/main
npm i --prefix target --no-save @capacitor/android@6.2.1
for a in androidx.{appcompat:appcompat{,-resources}:1.7.0,core:core:1.15.0,activity:activity:1.9.2,fragment:fragment:1.8.4,coordinatorlayout:coordinatorlayout:1.2.0,webkit:webkit:1.12.1,drawerlayout:drawerlayout:1.0.0,vectordrawable:vectordrawable:1.1.0,savedstate:savedstate:1.2.1,arch.core:core-runtime:2.2.0,lifecycle:lifecycle-{runtime,viewmodel,viewmodel-savedstate}:2.6.2}:aar org.apache.cordova:framework:10.1.1:aar androidx.{annotation:annotation-jvm:1.8.1,collection:collection-jvm:1.4.2,arch.core:core-common:2.2.0,lifecycle:lifecycle-common:2.6.2} org.jetbrains.kotlin:kotlin-stdlib:1.8.22 org.robolectric:{android-all:14-robolectric-10818077,robolectric:4.18.1{,:pom}} junit:junit:4.13.2 org.hamcrest:hamcrest-core:1.3; do
  mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=$L
done
mvn -q -f $L/robolectric-4.18.1.pom dependency:copy-dependencies -DoutputDirectory=.
for f in $L/*.aar; do unzip -qo $f -d ${f%.aar}; done
n=0
for r in $L/*/res $C/res src/main/res; do aapt2 compile --dir $r -o target/res$((n++)).zip; done
A=$L/android-all-14-robolectric-10818077.jar
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $L/*/AndroidManifest.xml | tr '\n' :)
aapt2 link -I $A --manifest src/main/AndroidManifest.xml -R target/res*.zip --auto-add-overlay -A src/main/assets -A $C/assets --java target/gen --extra-packages ${P}com.getcapacitor.android -o target/app.ap_
rm target/gen/com/sytatix/game/R.java
J=$(echo $L/*.jar $L/*/classes.jar | tr ' ' :)
javac -d target/classes -cp $J $(find src/main/java $C/java target/gen -name '*.java')
J=target/classes:target/test:src/test/resources:$J
javac -d target/test -cp $J $(find src/test/java -name '*.java')
java -cp $J org.junit.runner.JUnitCore com.sytatix.game.MainActivityTest

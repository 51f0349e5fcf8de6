#!/usr/bin/env bash
# Links the manifest and src/main/res into target/app.ap_ with Debian's aapt, pinning every id
# to the value that R.java gives it, and takes classes.jar out of androidx.test:monitor's AAR,
# which Maven leaves off the test class path. Usage: prepare-android.sh ANDROID_JAR MONITOR_AAR
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/public/res/values target/monitor
awk '/ class [a-z]+ \{/ { type = $5 }
     /public static int / { name = $4; id = $6; sub(";", "", id)
       if (type == "style") gsub("_", ".", name)
       printf "  <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", type, name, id }
     BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/tordevo/my/tcp/prod/R.java > target/public/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public/res \
  --auto-add-overlay -I "$1" -F target/app.ap_
(cd target/monitor && jar xf "$2" classes.jar)

#!/usr/bin/env bash
# Unpacks the support library AARs, links the app's resources with Debian's aapt into R.java and
# a resource apk, and builds the stand-in device's sample app APKs.
# Usage: build-res.sh TARGET_DIR FRAMEWORK_RES_APK
set -eu
target=$1
framework=$2
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/device"
res_args=()
for aar in "$target"/aars/*.aar; do
	name=$(basename "$aar" .aar)
	rm -rf "$target/aar/$name"
	unzip -qo "$aar" -d "$target/aar/$name"
	# androidx.test comes only with the tests.
	case "$name" in
		monitor|espresso-idling-resource) out=test-classes ;;
		*) out=classes ;;
	esac
	[ -f "$target/aar/$name/classes.jar" ] && unzip -qo "$target/aar/$name/classes.jar" -d "$target/$out"
	case "$name" in
		appcompat-v7|design|recyclerview-v7|transition) res_args+=(-S "$target/aar/$name/res") ;;
	esac
done
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$framework" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
for manifest in stubs/device/apps/*/AndroidManifest.xml; do
	app=$(basename "$(dirname "$manifest")")
	aapt package -f -M "$manifest" -I "$framework" -F "$target/device/$app.apk"
done

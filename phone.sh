#!/bin/bash
# Starts one phone: MicroEmulator (org.microemu.app.Main) running socket.ChatRise.
# Usage: ./phone.sh NUMBER [--headless]
#   NUMBER  the phone's own SMS number (its SMS stand-in listens on this loopback port)
# Each phone keeps its RMS, its JSR-75 file root (.microemulator/filesystem) and its speaker
# clips under target/phones/NUMBER, its own user.home. The IP directory stand-in is started on
# 127.0.0.1:8089, the phone's HTTP proxy, when it is not running yet.
set -e
cd "$(dirname "$0")"
NUMBER=${1:?usage: ./phone.sh NUMBER [--headless]}
MAIN=org.microemu.app.Main
[ "$2" = "--headless" ] && MAIN=org.microemu.app.Headless
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
PHONE_HOME=$PWD/target/phones/$NUMBER
mkdir -p "$PHONE_HOME"
if ! (exec 3<>/dev/tcp/127.0.0.1/8089) 2>/dev/null; then
    nohup java -cp target/classes standin.IpDirectoryServer 8089 > target/ipdirectory.log 2>&1 &
    sleep 1
fi
exec java -Duser.home="$PHONE_HOME" -Dsms.number="$NUMBER" -Dprobe.host=127.0.0.1 \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 \
    -Dsupports.video.capture=true -Dvideo.snapshot.encodings="encoding=jpeg encoding=png" \
    -Dsupports.audio.capture=true -Daudio.encodings="encoding=wav" \
    -cp "target/classes:$(cat target/classpath.txt)" $MAIN --impl org.microemu.cldc.file.FileSystem socket.ChatRise

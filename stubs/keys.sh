#!/bin/sh
# Makes the stand-in server's key (also the tests' trust store) and the hosts file
# that points api.gamesdk.example at this machine. Skips what already exists.
mkdir -p target
[ -f target/server.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -dname CN=api.gamesdk.example \
	-ext SAN=dns:api.gamesdk.example -validity 3650 -keystore target/server.p12 -storepass changeit
[ -f target/hosts ] || printf '127.0.0.1 api.gamesdk.example\n127.0.0.1 localhost\n' > target/hosts

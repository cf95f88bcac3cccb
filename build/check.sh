#!/usr/bin/env bash
# Compile check for helpers: javac over the whole tree into a private temp dir (needs one `mvn` run
# first for target/classpath.txt, target/aar-classes and R). Prints javac's errors.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
cp=$(cat target/classpath.txt):target/aar-classes
find src/main/java stubs/lib target/generated-sources/r -name '*.java' > "$out/files"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 10000 -d "$out/classes" -cp "$cp" @"$out/files" 2>&1 | grep -v '^Note:'
rm -rf "$out"

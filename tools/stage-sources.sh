#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources):  stage-sources.sh <basedir> <staging dir>
# Copies src/main/java, less the files named in pending-sources.txt (paths from the repo root), into the
# staging dir, which the default build compiles. `mvn -Pall` compiles src/main/java itself instead.
set -euo pipefail
BASE=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f | sed 's#^\./##' | sort \
  | grep -vxF -f <(sed -n 's#^src/main/java/##p' "$BASE/pending-sources.txt") \
  | tar -cf - -T - | tar -xf - -C "$OUT"

#!/usr/bin/env bash
# Compile the build lists into a private build directory, so that several developers can build at once.
#   build/compile-check.sh NAME [LISTS]
#     NAME   your build directory becomes target-NAME (default: $USER or "dev")
#     LISTS  which files of build-lists/ to compile, comma-separated Ant patterns (default: all, *.txt)
# Errors go to the terminal; the full log is target-NAME/compile.log.
set -uo pipefail
cd "$(dirname "$0")/.."
name="${1:-${USER:-dev}}"
lists="${2:-*.txt}"
dir="target-$name"
mkdir -p "$dir"
mvn -B compile -Dbuild.name="$dir" -Dbuild.lists="$lists" > "$dir/compile.log" 2>&1
rc=$?
grep -E '^\[ERROR\] (file:|/)|^e: |\.(java|kt):\[?[0-9]|\[exec\].*([Ee]rror|failed)' "$dir/compile.log" | sed "s#$PWD/$dir/res/app/#src/main/res/#; s#file://$PWD/$dir/staging-src/#src/main/java/#; s#$PWD/$dir/staging-src/#src/main/java/#" | sort -u
if [ $rc -eq 0 ]; then echo "compile-check: OK ($dir)"; else
  grep -E 'BUILD FAILURE|Failed to execute goal' "$dir/compile.log" | head -3
  echo "compile-check: FAILED ($dir/compile.log)"; fi
exit $rc

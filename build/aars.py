#!/usr/bin/env python3
"""Put the classes of the AAR libraries on the compile and test class paths.

Maven puts no AAR on a class path. maven-dependency-plugin copies the AARs into BUILD_DIR/aars (main) and
BUILD_DIR/aars-test (main + test scope). For each AAR this script extracts, once (cached in BUILD_DIR/aar/NAME):
  classes/      classes.jar and libs/*.jar unpacked
  res/, R.txt, AndroidManifest.xml   kept for the resource step (build/resources.py)
Then it empties BUILD_DIR/classes (so that classes of sources no longer listed do not linger) and hard-links
the main AARs' classes into it, and the test-only AARs' classes into BUILD_DIR/test-classes.

usage: aars.py BUILD_DIR
"""
import os
import shutil
import sys
import zipfile

SKIP_SUFFIXES = ('.SF', '.RSA', '.DSA', '.EC')


def wanted(name):
    if name.endswith('/'):
        return False
    if name == 'module-info.class' or name.endswith('/module-info.class'):
        return False
    if name.startswith('META-INF/'):
        if name.startswith('META-INF/versions/') or name == 'META-INF/MANIFEST.MF':
            return False
        if name.endswith(SKIP_SUFFIXES):
            return False
    return True


def unpack_jar(zf, dest):
    for info in zf.infolist():
        if not wanted(info.filename):
            continue
        target = os.path.join(dest, info.filename)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with zf.open(info) as src, open(target, 'wb') as out:
            shutil.copyfileobj(src, out)


def extract(aar, dest):
    """Extract one AAR into dest, unless dest is up to date."""
    stamp = os.path.join(dest, '.stamp')
    key = '%s %d %d' % (os.path.basename(aar), os.path.getsize(aar), int(os.path.getmtime(aar)))
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(os.path.join(dest, 'classes'))
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for name in names:
            if name.startswith('res/') or name in ('R.txt', 'AndroidManifest.xml') or name.startswith('assets/'):
                if not name.endswith('/'):
                    z.extract(name, dest)
        for name in names:
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                import io
                data = io.BytesIO(z.read(name))
                with zipfile.ZipFile(data) as inner:
                    unpack_jar(inner, os.path.join(dest, 'classes'))
    with open(stamp, 'w') as f:
        f.write(key)


def link_tree(src, dst):
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        troot = os.path.join(dst, rel) if rel != '.' else dst
        os.makedirs(troot, exist_ok=True)
        for f in files:
            t = os.path.join(troot, f)
            if os.path.lexists(t):
                os.remove(t)
            try:
                os.link(os.path.join(root, f), t)
            except OSError:
                shutil.copy2(os.path.join(root, f), t)


def aars_in(folder):
    if not os.path.isdir(folder):
        return []
    return sorted(f for f in os.listdir(folder) if f.endswith('.aar'))


def main():
    build = os.path.abspath(sys.argv[1])
    main_aars = aars_in(os.path.join(build, 'aars'))
    test_aars = [a for a in aars_in(os.path.join(build, 'aars-test')) if a not in main_aars]
    cache = os.path.join(build, 'aar')
    for a in main_aars:
        extract(os.path.join(build, 'aars', a), os.path.join(cache, a[:-4]))
    for a in test_aars:
        extract(os.path.join(build, 'aars-test', a), os.path.join(cache, a[:-4]))

    classes = os.path.join(build, 'classes')
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    for a in main_aars:
        link_tree(os.path.join(cache, a[:-4], 'classes'), classes)
    test_classes = os.path.join(build, 'test-classes')
    shutil.rmtree(test_classes, ignore_errors=True)
    os.makedirs(test_classes)
    for a in test_aars:
        link_tree(os.path.join(cache, a[:-4], 'classes'), test_classes)
    # the list of main AARs, in order, for the resource step
    with open(os.path.join(build, 'aars.txt'), 'w') as f:
        f.write(''.join(a[:-4] + '\n' for a in main_aars))
    print('aars.py: %d AARs on the class path, %d test-only' % (len(main_aars), len(test_aars)))


if __name__ == '__main__':
    main()

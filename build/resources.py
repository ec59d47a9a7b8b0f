#!/usr/bin/env python3
"""Resource step: aapt (Debian's aapt 1) links the app's resources with the libraries' into BUILD_DIR/resources.ap_
and writes the R classes.

usage: resources.py BUILD_DIR BASEDIR

Inputs
  BASEDIR/src/main/AndroidManifest.xml, BASEDIR/src/main/res
  BASEDIR/src/main/java/com/sysabex/gncplay/AppResources*.java   the app's R with its numeric ids
  BUILD_DIR/aars.txt, BUILD_DIR/aar/NAME/{res,R.txt,AndroidManifest.xml}   from build/aars.py
Outputs
  BUILD_DIR/res/app                a copy of src/main/res plus values/public.xml: every resource that src/main/res
                                   defines and AppResources names keeps the id AppResources gives it
  BUILD_DIR/res/lib/NAME           copies of the library res/, rewritten for aapt 1 (see rewrite_*)
  BUILD_DIR/resources.ap_          the binary resource package that Robolectric loads
  BUILD_DIR/staging-src/.../R.java R for com.sysabex.gncplay and the other app R packages (aapt), and for each
                                   library package (from its R.txt, with the ids of the linked table)
  BUILD_DIR/test-classes/com/android/tools/test_config.properties   tells Robolectric where the package is
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys

APP_PACKAGE = 'com.sysabex.gncplay'
EXTRA_APP_PACKAGES = ['com.sysabex.loginsdk', 'com.fentavio.peltedor', 'com.sysabex.dssgate', 'com.sysabex.controller', 'com.obsalio', 'com.obsalio.nmhms']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
REWRITE_VERSION = '4'  # bump when the library rewrites change, to redo the cached copies

# AppResources nested class -> resource type
TYPE_OF_CLASS = {'ViewIds': 'id'}

FILE_TYPES = {'anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu', 'mipmap',
              'navigation', 'raw', 'transition', 'xml'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'plurals': 'plurals', 'style': 'style', 'attr': 'attr', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'fraction': 'fraction', 'drawable': 'drawable'}


def log(msg):
    print('resources.py: ' + msg, flush=True)


# ---------------------------------------------------------------------------------------------- app ids

def read_app_ids(basedir):
    """{(type, field name): id} from AppResources*.java."""
    ids = {}
    files = sorted(glob.glob(os.path.join(basedir, 'src/main/java/com/sysabex/gncplay/AppResources*.java')))
    for f in files:
        cur = None
        for line in open(f, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cur = TYPE_OF_CLASS.get(m.group(1), m.group(1))
                continue
            m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', line)
            if m and cur and cur != 'styleable':
                ids[(cur, m.group(1))] = int(m.group(2), 0)
    return ids


def field_name(name):
    return name.replace('.', '_').replace('-', '_')


def app_resources_present(res):
    """(type, name) of every resource that the res folder defines."""
    found = set()
    if not os.path.isdir(res):
        return found
    for d in sorted(os.listdir(res)):
        path = os.path.join(res, d)
        if not os.path.isdir(path):
            continue
        base = d.split('-')[0]
        for f in sorted(os.listdir(path)):
            fp = os.path.join(path, f)
            if base == 'values':
                if not f.endswith('.xml'):
                    continue
                text = open(fp, encoding='utf-8').read()
                text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
                for m in re.finditer(r'<([a-z-]+)\b([^>]*?)/?>', text):
                    tag, attrs = m.group(1), m.group(2)
                    nm = re.search(r'\bname="([^"]+)"', attrs)
                    if not nm:
                        continue
                    name = nm.group(1)
                    if tag == 'item':
                        ty = re.search(r'\btype="([^"]+)"', attrs)
                        if ty:
                            found.add((ty.group(1), name))
                    elif tag == 'declare-styleable' or tag == 'public':
                        continue
                    elif tag == 'attr':
                        if not name.startswith('android:'):
                            found.add(('attr', name))
                    elif tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], name))
            elif base in FILE_TYPES:
                found.add((base, f.split('.')[0]))
                if f.endswith('.xml'):
                    for m in re.finditer(r'@\+id/([A-Za-z0-9_.]+)', open(fp, encoding='utf-8').read()):
                        found.add(('id', m.group(1)))
    return found


def write_public_xml(app_res, ids):
    present = app_resources_present(app_res)
    lines = []
    for ty, name in sorted(present):
        rid = ids.get((ty, field_name(name))) if ty != 'attr' else None  # aapt 1: attr must be type 1
        if rid is not None and (rid >> 16) & 0xff == 1:  # AppResources' type 1 (anim) is attr's slot in aapt 1
            rid = None
        if rid is not None:
            if ty == 'id':  # aapt 1 assigns ids before it reads the layouts' @+id: declare them here
                lines.append('    <item type="id" name="%s"/>' % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (ty, name, rid))
    os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
    with open(os.path.join(app_res, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by build/resources.py from AppResources -->\n'
                '<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    return len(present), len(lines)


# ------------------------------------------------------------------------------------ library rewrites

def framework_names():
    """type/name of each public resource of the framework (API 29)."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x01[0-9a-f]{6} android:(\w+/[\w.]+): flags=0x[4-7c-f]', out))


def rewrite_values(text, fw_attrs, fw_names):
    # <macro> (aapt 2 only)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    # bare <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def fix_attr(m):
        tag = m.group(0)
        nm = re.search(r'name="android:(\w+)"', tag)
        if not nm:
            return tag
        tag = re.sub(r'\s+format="[^"]*"', '', tag)          # android: attrs take the framework's format
        if nm.group(1) not in fw_attrs:                      # newer than the framework: an app attr
            tag = tag.replace('name="android:%s"' % nm.group(1), 'name="android_%s"' % nm.group(1))
            if 'format=' not in tag:
                tag = tag.replace('<attr ', '<attr format="float|reference|color|dimension|boolean|integer|string" ', 1)
        return tag
    text = re.sub(r'<attr\b[^>]*>', fix_attr, text)

    # style items for framework attrs newer than the framework: dropped
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', fix_item_wrap(fw_attrs), text, flags=re.S)
    # references to framework resources newer than the framework: dropped with their element
    text = drop_new_framework_refs(text, fw_names)
    return text


def fix_item_wrap(fw_attrs):
    def f(m):
        return '' if m.group(1) not in fw_attrs else m.group(0)
    return f


def drop_new_framework_refs(text, fw_names):
    def known(m):
        return ('%s/%s' % (m.group(1), m.group(2))) in fw_names
    # element-level: <item ...>@android:type/name</item>, <color name=..>?android:attr/x</color> etc.
    def fix_elem(m):
        for r in re.finditer(r'[@?]android:(?:(\w+)/)?([\w.]+)', m.group(0)):
            ty = r.group(1) or 'attr'
            if '%s/%s' % (ty, r.group(2)) not in fw_names:
                return ''
        return m.group(0)
    return re.sub(r'<(item|color|dimen|string|integer|bool|drawable)\b[^>]*>[^<]*</\1>', fix_elem, text)


def rewrite_xml_file(text, fw_attrs, fw_names, is_layout):
    # attributes in the android namespace that the framework does not know: dropped
    def fix_attr(m):
        return '' if m.group(1) not in fw_attrs else m.group(0)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', fix_attr, text)
    # attribute values that point at framework resources newer than the framework: dropped
    def fix_ref(m):
        for r in re.finditer(r'[@?]android:(?:(\w+)/)?([\w.]+)', m.group(2)):
            ty = r.group(1) or 'attr'
            if '%s/%s' % (ty, r.group(2)) not in fw_names:
                return ''
        return m.group(0)
    text = re.sub(r'(\s+[\w:]+)="([^"]*[@?]android:[^"]*)"', fix_ref, text)
    if is_layout:
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


ANDROID_NS = 'http://schemas.android.com/apk/res/android'
AAPT_NS = 'http://schemas.android.com/aapt'
INLINE_DIRS = {'animation': 'animator', 'interpolator': 'interpolator'}


def extract_inline(text, basename, res_dst):
    """<aapt:attr name="android:X"> inline resources (aapt 2 only) -> files of their own, as aapt 2 does."""
    import xml.etree.ElementTree as ET
    for prefix, uri in (('android', ANDROID_NS), ('app', 'http://schemas.android.com/apk/res-auto'),
                        ('aapt', AAPT_NS), ('tools', 'http://schemas.android.com/tools')):
        ET.register_namespace(prefix, uri)
    root = ET.fromstring(text)
    counter = [0]

    def walk(elem):
        for child in list(elem):
            if child.tag == '{%s}attr' % AAPT_NS:
                name = child.get('name')  # e.g. android:drawable
                attr = name.split(':', 1)[1]
                inner = list(child)[0]
                walk(inner)
                folder = INLINE_DIRS.get(attr, 'drawable')
                rname = '%s__inline_%d' % (basename, counter[0])
                counter[0] += 1
                os.makedirs(os.path.join(res_dst, folder), exist_ok=True)
                with open(os.path.join(res_dst, folder, rname + '.xml'), 'w', encoding='utf-8') as out:
                    out.write(ET.tostring(inner, encoding='unicode'))
                elem.remove(child)
                key = '{%s}%s' % (ANDROID_NS, attr) if name.startswith('android:') else attr
                elem.set(key, '@%s/%s' % (folder, rname))
            else:
                walk(child)
    walk(root)
    return '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(root, encoding='unicode')


def rewrite_library_res(src, dst, fw_attrs, fw_names):
    shutil.rmtree(dst, ignore_errors=True)
    for d in sorted(os.listdir(src)):
        sp = os.path.join(src, d)
        if not os.path.isdir(sp):
            continue
        base = d.split('-')[0]
        dp = os.path.join(dst, d)
        os.makedirs(dp, exist_ok=True)
        for f in sorted(os.listdir(sp)):
            s, t = os.path.join(sp, f), os.path.join(dp, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            text = open(s, encoding='utf-8').read()
            if 'http://schemas.android.com/aapt' in text and 'attr' in text and base != 'values':
                text = extract_inline(text, f[:-4], dst)
            if base == 'values':
                text = rewrite_values(text, fw_attrs, fw_names)
            else:
                text = rewrite_xml_file(text, fw_attrs, fw_names, base in ('layout', 'menu'))
            with open(t, 'w', encoding='utf-8') as out:
                out.write(text)


# -------------------------------------------------------------------------------------------- R classes

def read_r_txt(path):
    """[(kind, type, name, value)] of an R.txt: kind 'int' or 'int[]'."""
    out = []
    if not os.path.exists(path):
        return out
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            out.append(tuple(parts))
    return out


def write_library_r(package, lib_r, table, gen_root):
    """R.java for a library package: its R.txt's symbols with the ids of the linked table."""
    by_type = {}
    for kind, ty, name, _ in lib_r:
        by_type.setdefault(ty, []).append((kind, name))
    lines = ['/* generated by build/resources.py from the library R.txt and the linked resource table */',
             'package %s;' % package, '', 'public final class R {', '    private R() {}']
    for ty in sorted(by_type):
        lines.append('    public static final class %s {' % ty)
        lines.append('        private %s() {}' % ty)
        seen = set()
        for kind, name in by_type[ty]:
            if name in seen:
                continue
            seen.add(name)
            value = table.get((kind, ty, name))
            if kind == 'int[]':
                lines.append('        public static final int[] %s = %s;' % (name, value or '{ }'))
            else:
                lines.append('        public static final int %s = %s;' % (name, value or '0'))
        lines.append('    }')
    lines.append('}')
    d = os.path.join(gen_root, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def manifest_package(path):
    if not os.path.exists(path):
        return None
    m = re.search(r'<manifest\b[^>]*\bpackage="([^"]+)"', open(path, encoding='utf-8').read(), re.S)
    return m.group(1) if m else None


# ------------------------------------------------------------------------------------------------- main

def digest(paths):
    h = hashlib.sha1(REWRITE_VERSION.encode())
    for p in paths:
        if os.path.isdir(p):
            for root, dirs, files in sorted(os.walk(p)):
                dirs.sort()
                for f in sorted(files):
                    fp = os.path.join(root, f)
                    st = os.stat(fp)
                    h.update(('%s %d %d\n' % (fp, st.st_size, int(st.st_mtime))).encode())
        elif os.path.exists(p):
            st = os.stat(p)
            h.update(('%s %d %d\n' % (p, st.st_size, int(st.st_mtime))).encode())
    return h.hexdigest()


def main():
    build, basedir = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    manifest = os.path.join(basedir, 'src/main/AndroidManifest.xml')
    src_res = os.path.join(basedir, 'src/main/res')
    app_res_files = sorted(glob.glob(os.path.join(basedir, 'src/main/java/com/sysabex/gncplay/AppResources*.java')))
    staging = os.path.join(build, 'staging-src')
    gen = os.path.join(build, 'generated-sources', 'r')
    ap = os.path.join(build, 'resources.ap_')
    aars = [l.strip() for l in open(os.path.join(build, 'aars.txt')) if l.strip()]
    libs = []  # (name, package, res dir or None, R.txt)
    for a in aars:
        d = os.path.join(build, 'aar', a)
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        if pkg:
            libs.append((a, pkg, os.path.join(d, 'res') if os.path.isdir(os.path.join(d, 'res')) else None,
                         os.path.join(d, 'R.txt')))
    # libraries whose resources win over others' when both define one
    first = ['com.google.android.material.material-', 'androidx.appcompat.appcompat-']
    libs.sort(key=lambda l: next((i for i, p in enumerate(first) if l[0].startswith(p)), len(first)))

    key = digest([manifest, src_res] + app_res_files + [os.path.join(build, 'aars.txt'), __file__])
    stamp = os.path.join(build, 'resources.stamp')
    up_to_date = os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(ap) and os.path.isdir(gen)

    if not up_to_date:
        # the app's res with public.xml
        app_res = os.path.join(build, 'res', 'app')
        shutil.rmtree(app_res, ignore_errors=True)
        if os.path.isdir(src_res):
            shutil.copytree(src_res, app_res)
        else:
            os.makedirs(app_res)
        if os.path.exists(os.path.join(src_res, 'values', 'public.xml')):
            sys.exit('resources.py: src/main/res/values/public.xml is generated at build time; remove it')
        present, pinned = write_public_xml(app_res, read_app_ids(basedir))
        log('%d app resources, %d of them pinned to their AppResources id' % (present, pinned))

        # the libraries' res, rewritten for aapt 1 (cached per AAR)
        fw_names = framework_names()
        fw_attrs = set(n[5:] for n in fw_names if n.startswith('attr/'))
        lib_dirs = []
        for name, pkg, res, _ in libs:
            if not res:
                continue
            dst = os.path.join(build, 'res', 'lib', name)
            lstamp = dst + '.stamp'
            lkey = REWRITE_VERSION + ' ' + open(os.path.join(build, 'aar', name, '.stamp')).read()
            if not (os.path.exists(lstamp) and open(lstamp).read() == lkey):
                rewrite_library_res(res, dst, fw_attrs, fw_names)
                with open(lstamp, 'w') as f:
                    f.write(lkey)
            lib_dirs.append(dst)

        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-I', FRAMEWORK, '-J', gen, '--output-text-symbols', gen,
               '--extra-packages', ':'.join(EXTRA_APP_PACKAGES), '-F', ap + '.tmp', '-S', app_res]
        for d in lib_dirs:
            cmd += ['-S', d]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('resources.py: aapt failed (exit %d)' % r.returncode)
        os.replace(ap + '.tmp', ap)

        # R classes of the libraries, with the linked ids
        table = {}
        for kind, ty, name, value in read_r_txt(os.path.join(gen, 'R.txt')):
            table[(kind, ty, name)] = value
        app_pkgs = set([APP_PACKAGE] + EXTRA_APP_PACKAGES)
        done = set()
        for name, pkg, res, rtxt in libs:
            if pkg in app_pkgs or pkg in done:
                continue
            lib_r = read_r_txt(rtxt)
            if lib_r:
                write_library_r(pkg, lib_r, table, gen)
                done.add(pkg)
        with open(stamp, 'w') as f:
            f.write(key)
        log('linked %d library res folders into %s; R for %d library packages' % (len(lib_dirs), ap, len(done)))

    # R sources go with the staged sources (staging-src is made anew by every build)
    for root, dirs, files in os.walk(gen):
        for f in files:
            if f.endswith('.java'):
                rel = os.path.relpath(os.path.join(root, f), gen)
                os.makedirs(os.path.dirname(os.path.join(staging, rel)), exist_ok=True)
                shutil.copyfile(os.path.join(root, f), os.path.join(staging, rel))

    # Robolectric: where the resource package and the manifest are
    cfg = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % ap)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()

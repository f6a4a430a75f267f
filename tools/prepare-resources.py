#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aar, puts their classes into the
build's output folder (target/classes), rewrites the few resource forms that Debian's aapt (v1) refuses, and runs aapt
once over the app's and the libraries' resources to make R (for every package) and the
resources.ap_ that Robolectric loads."""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(root, 'target')
unpacked = os.path.join(target, 'aar-unpacked')
classes = sys.argv[2] if len(sys.argv) > 2 else os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
framework = '/usr/share/android-framework-res/framework-res.apk'


def rewrite(path, fixes):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = text
    for pattern, repl in fixes:
        new = re.sub(pattern, repl, new)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def fix_values(path):
    rewrite(path, [
        (r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>'),
        (r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>'),
        (r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>'),
        (r'<attr format="(?:enum|flags)" name="([^"]+)">', r'<attr name="\1">'),
        (r'<attr name="android:lStar"\s*/>', r'<attr name="android_lStar" format="float"/>'),
        (r'android:lStar=', r'android_lStar='),
    ])


def fix_layout(path):
    rewrite(path, [(r'"@id/', '"@+id/')])


def drop_repeated_attrs(res_dirs):
    # aapt v1 refuses an enum or flags attr that a second library defines again, even alike.
    defined = {}
    for res in res_dirs:
        for path in sorted(glob.glob(os.path.join(res, 'values', '*.xml'))):
            def keep_first(m):
                name, body = m.group(1), re.sub(r'\s+', '', m.group(2))
                if defined.setdefault(name, body) == body and defined.get(('at', name), path) != path:
                    return ''
                defined[('at', name)] = path
                return m.group(0)
            rewrite(path, [(r'(?ms)^    <attr name="([^"]+)">(.*?)</attr>', keep_first)])


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    stamp = os.path.join(dest, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for path in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
            fix_values(path)
        for path in glob.glob(os.path.join(dest, 'res', 'layout*', '*.xml')):
            fix_layout(path)
        for path in glob.glob(os.path.join(dest, 'res', 'color*', '*.xml')):
            fix_values(path)
        open(stamp, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        z.extract(member, classes)
    manifest = ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot()
    res = os.path.join(dest, 'res')
    return manifest.get('package'), res if os.path.isdir(res) else None


def main():
    os.makedirs(classes, exist_ok=True)
    packages, res_dirs = [], []
    app_aars = set(os.listdir(os.path.join(target, 'aar')))
    for aar in sorted(glob.glob(os.path.join(target, 'aar-test', '*.aar'))):
        if os.path.basename(aar) not in app_aars:
            unpack(aar)  # the tests' own libraries: classes only
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        package, res = unpack(aar)
        if package and package not in packages and package != 'com.dramevio.travelace':
            packages.append(package)
        if res:
            res_dirs.append(res)
    drop_repeated_attrs(res_dirs)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '--extra-packages', ':'.join(packages),
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)


main()

#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aar, puts their classes into the
build's output folder (target/classes), rewrites the few resource forms that Debian's aapt (v1) refuses, and runs aapt
once over the app's and the libraries' resources to make the app's R and the resources.ap_ that
Robolectric loads; each library's R then holds the names its R.txt lists, with the app's values."""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(root, 'target')
unpacked = os.path.join(target, 'aar-unpacked')
classes = sys.argv[2] if len(sys.argv) > 2 else os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
framework = '/usr/share/android-framework-res/framework-res.apk'
# ExoPlayer 2's UI and Media3's UI ship layouts of the same names for their own view classes:
# ExoPlayer 2's are renamed with this prefix, and its R points at the renamed ones.
LAYOUT_PREFIX = {'exoplayer-ui': 'exo2_'}
# Material Dialogs 0.9 and MaterialProgressBar 1.4 are built on the old support library, which
# Maven Central does not serve: as Android's build does (Jetifier), their classes and layouts
# are pointed at the AndroidX classes of the same names.
JETIFY_LIBS = ('core-0.9.6.0', 'library-1.4.2')
JETIFY = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/AppCompat', 'androidx/appcompat/widget/AppCompat'),
    ('android/support/v7/widget/TintTypedArray', 'androidx/appcompat/widget/TintTypedArray'),
    ('android/support/v4/content/res/ResourcesCompat', 'androidx/core/content/res/ResourcesCompat'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/util/SimpleArrayMap', 'androidx/collection/SimpleArrayMap'),
    ('android/support/v4/graphics/drawable/DrawableCompat', 'androidx/core/graphics/drawable/DrawableCompat'),
    ('android/support/v4/graphics/ColorUtils', 'androidx/core/graphics/ColorUtils'),
    ('android/support/v4/view/animation/PathInterpolatorCompat', 'androidx/core/view/animation/PathInterpolatorCompat'),
]


def jetify_class(data):
    # Rewrites the class file's UTF8 constants (class names, descriptors, signatures).
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    index = 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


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
        (r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>'),
    ])


def inline_macros(dest):
    # aapt v1 knows no <macro>: each @macro/name is replaced by the macro's value.
    macros, paths = {}, glob.glob(os.path.join(dest, 'res', '*', '*.xml'))
    for path in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
        rewrite(path, [(r'\s*<macro name="[^"]+">[^<]*</macro>', '')])
    for _ in range(3):  # a macro may name another
        for path in paths:
            rewrite(path, [(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)))])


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


def parse_r(path):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    table = {}
    parts = re.split(r'public static final class (\w+) \{', text)
    for kind, body in zip(parts[1::2], parts[2::2]):
        fields = table.setdefault(kind, {})
        for name, values in re.findall(r'public static final int\[\] (\w+)\s*=\s*\{([^}]*)\};', body):
            fields[name] = 'int[] %s = {%s}' % (name, ' '.join(values.split()))
        for name, value in re.findall(r'public static final int (\w+)\s*=\s*([^;]+);', body):
            fields[name] = 'int %s = %s' % (name, value.strip())
    return table


def prefix_layouts(dest, prefix):
    names = [os.path.basename(p)[:-4] for p in glob.glob(os.path.join(dest, 'res', 'layout*', '*.xml'))]
    for path in glob.glob(os.path.join(dest, 'res', '*', '*.xml')):
        rewrite(path, [(r'@layout/(%s)\b' % '|'.join(map(re.escape, set(names))), '@layout/' + prefix + r'\1')])
    for path in glob.glob(os.path.join(dest, 'res', 'layout*', '*.xml')):
        os.rename(path, os.path.join(os.path.dirname(path), prefix + os.path.basename(path)))


def write_library_r(package, r_txt, table, prefix=''):
    # A library's R holds just the names its R.txt lists, with the app's values (as AGP does).
    kinds = {}
    with open(r_txt, encoding='utf-8') as f:
        for line in f:
            words = line.split()
            if len(words) >= 3 and words[1] == 'layout' and prefix + words[2] in table['layout']:
                value = table['layout'][prefix + words[2]].split(' = ')[1]
                kinds.setdefault('layout', []).append('int %s = %s' % (words[2], value))
            elif len(words) >= 3 and words[2] in table.get(words[1], {}):
                kinds.setdefault(words[1], []).append(table[words[1]][words[2]])
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in sorted(kinds.items()):
            out.write('    public static final class %s {\n' % kind)
            for field in fields:
                out.write('        public static final %s;\n' % field)
            out.write('    }\n')
        out.write('}\n')


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    stamp = os.path.join(dest, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        # Debian's framework-res.apk predates API 31: resources that name its system colours go.
        for path in glob.glob(os.path.join(dest, 'res', '*-v31')):
            shutil.rmtree(path)
        inline_macros(dest)
        for path in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
            fix_values(path)
        for path in glob.glob(os.path.join(dest, 'res', 'layout*', '*.xml')):
            fix_layout(path)
        for path in glob.glob(os.path.join(dest, 'res', 'color*', '*.xml')):
            fix_values(path)
        if layout_prefix(name):
            prefix_layouts(dest, layout_prefix(name))
        if name in JETIFY_LIBS:
            for path in glob.glob(os.path.join(dest, 'res', 'layout*', '*.xml')):
                rewrite(path, [(re.escape(old.replace('/', '.')), new.replace('/', '.')) for old, new in JETIFY])
        open(stamp, 'w').close()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        if name in JETIFY_LIBS:
                            path = os.path.join(classes, member)
                            os.makedirs(os.path.dirname(path), exist_ok=True)
                            with open(path, 'wb') as f:
                                f.write(jetify_class(z.read(member)))
                        else:
                            z.extract(member, classes)
    manifest = ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot()
    res = os.path.join(dest, 'res')
    return manifest.get('package'), res if os.path.isdir(res) else None, os.path.join(dest, 'R.txt'), layout_prefix(name)


def layout_prefix(name):
    return next((p for lib, p in LAYOUT_PREFIX.items() if name.startswith(lib + '-')), '')


def main():
    os.makedirs(classes, exist_ok=True)
    libraries, res_dirs, asset_dirs = {}, [], []
    app_aars = set(os.listdir(os.path.join(target, 'aar')))
    for aar in sorted(glob.glob(os.path.join(target, 'aar-test', '*.aar'))):
        if os.path.basename(aar) not in app_aars:
            unpack(aar)  # the tests' own libraries: classes only
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        package, res, r_txt, prefix = unpack(aar)
        if package and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            libraries[package] = (r_txt, prefix)
        if res:
            res_dirs.append(res)
        asset_dirs.append(os.path.join(unpacked, os.path.basename(aar)[:-4], 'assets'))
    drop_repeated_attrs(res_dirs)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    # The libraries' assets with the app's, the app's winning on a clash, as an Android build merges them.
    assets = os.path.join(target, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    for src in asset_dirs + [os.path.join(root, 'src', 'main', 'assets')]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    table = parse_r(os.path.join(gen, 'com', 'dramevio', 'travelace', 'R.java'))
    for package, (r_txt, prefix) in libraries.items():
        if package != 'com.dramevio.travelace':
            write_library_r(package, r_txt, table, prefix)


main()

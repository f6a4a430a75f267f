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
# Libraries built on the old support library (an Android build jetifies them): their classes and
# layouts are pointed at the AndroidX classes of the same names.
JETIFY = {'com.afollestad.materialdialogs', 'me.zhanghai.android.materialprogressbar'}
SUPPORT_TO_ANDROIDX = [
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/ColorUtils', 'androidx/core/graphics/ColorUtils'),
    ('android/support/v4/graphics/drawable/', 'androidx/core/graphics/drawable/'),
    ('android/support/v4/view/animation/', 'androidx/core/view/animation/'),
    ('android/support/v4/util/SimpleArrayMap', 'androidx/collection/SimpleArrayMap'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/', 'androidx/appcompat/widget/'),
    ('android/support/annotation/', 'androidx/annotation/'),
]


def jetify_text(text, sep):
    for old, new in SUPPORT_TO_ANDROIDX:
        text = text.replace(old.replace('/', sep), new.replace('/', sep))
    return text


def jetify_class(data):
    # Rewrites the constant pool's UTF-8 entries (entries are found by index, so lengths may change).
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    index = 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = jetify_text(data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass'), '/').encode('utf-8', 'surrogatepass')
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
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
        if ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot().get('package') in JETIFY:
            for path in glob.glob(os.path.join(dest, 'res', '*', '*.xml')):
                rewrite(path, [(r'android\.support\.[\w.]+', lambda m: jetify_text(m.group(0), '.'))])
        open(stamp, 'w').close()
    manifest = ET.parse(os.path.join(dest, 'AndroidManifest.xml')).getroot()
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        z.extract(member, classes)
                        if manifest.get('package') in JETIFY:
                            path = os.path.join(classes, member)
                            with open(path, 'rb') as f:
                                data = f.read()
                            with open(path, 'wb') as f:
                                f.write(jetify_class(data))
    res = os.path.join(dest, 'res')
    return manifest.get('package'), res if os.path.isdir(res) else None, os.path.join(dest, 'R.txt'), layout_prefix(name)


def layout_prefix(name):
    return next((p for lib, p in LAYOUT_PREFIX.items() if name.startswith(lib + '-')), '')


def main():
    os.makedirs(classes, exist_ok=True)
    libraries, res_dirs = {}, []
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
    drop_repeated_attrs(res_dirs)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    table = parse_r(os.path.join(gen, 'com', 'dramevio', 'travelace', 'R.java'))
    for package, (r_txt, prefix) in libraries.items():
        if package != 'com.dramevio.travelace':
            write_library_r(package, r_txt, table, prefix)


main()

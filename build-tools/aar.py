#!/usr/bin/env python3
"""Build step: puts the unpacked AARs (target/aars/*) to use.

- each AAR (copied to target/aars by Maven) is unzipped; its classes.jar (and libs/*.jar) is unpacked into target/classes, so Kotlin, javac,
  the tests and the start find its classes;
- its res/ is copied with the rewrites that Debian's aapt 1 needs, then aapt links the app's
  res with every library's into R classes (app package and --extra-packages) and a resource apk;
- com/android/tools/test_config.properties tells Robolectric where the manifest, assets and
  resources are.
Usage: aar.py FRAMEWORK_RES_APK (run from the project root by Maven).
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.getcwd()
target = os.path.join(root, 'target')
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
framework = sys.argv[1]


def unpack_jar(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or name.startswith('META-INF/') and not (
                    name.startswith('META-INF/services/') or name.endswith('.kotlin_module')):
                continue
            z.extract(name, classes)


def inline_macros(text, macros):
    for name, value in macros.items():
        text = text.replace('@macro/' + name + '"', value + '"').replace('@macro/' + name + '<', value + '<')
    return text


def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]*">.*?</macro>', '', text, flags=re.S)
    text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*name="(android:[^"]*)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r'\s+format="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, f), encoding='utf-8') as h:
                    for m in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>', h.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src):
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding='utf-8') as h:
                text = h.read()
            text = inline_macros(text, macros)
            if folder.startswith('values'):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
                text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
            with open(d, 'w', encoding='utf-8') as h:
                h.write(text)


packages, res_dirs = [], []
shutil.rmtree(res_out, ignore_errors=True)
unpacked = os.path.join(target, 'aars-unpacked')
shutil.rmtree(unpacked, ignore_errors=True)
for aar in sorted(a for a in os.listdir(aars) if a.endswith('.aar')) if os.path.isdir(aars) else []:
    name = aar[:-len('.aar')]
    lib = os.path.join(unpacked, name)
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        z.extractall(lib)
    libs = os.path.join(lib, 'libs')
    for jar in [os.path.join(lib, 'classes.jar')] + (
            [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []):
        if os.path.isfile(jar):
            unpack_jar(jar)
    with open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8') as h:
        packages.append(re.search(r'package="([^"]+)"', h.read()).group(1))
    if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
        copy_res(os.path.join(lib, 'res'), os.path.join(res_out, name))
        res_dirs.append(os.path.join(res_out, name))

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
assets = os.path.join(root, 'src', 'main', 'assets')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', manifest,
       '-I', framework, '-F', apk, '-S', os.path.join(root, 'src', 'main', 'res')]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(assets):
    cmd += ['-A', assets]
extra = sorted(set(packages) | {'com.lorrafen.config', 'com.lorrafen.ads', 'com.lorrafen.ads.badge', 'com.lorrafen.billing', 'com.lorrafen.consent', 'com.unity3d.player'})
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
subprocess.run(cmd, check=True)

# Without android:lStar (API 31) androidx.core's color state list reader still names the
# styleable index ColorStateListItem_android_lStar: it gets the index of the library's own lStar.
for dirpath, _, files in os.walk(gen):
    if 'R.java' in files:
        r_java = os.path.join(dirpath, 'R.java')
        with open(r_java, encoding='utf-8') as h:
            text = h.read()
        m = re.search(r'public static final int ColorStateListItem_lStar = (\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(1))
            with open(r_java, 'w', encoding='utf-8') as h:
                h.write(text)

props = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(props), exist_ok=True)
with open(props, 'w') as h:
    h.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
            'android_custom_package=com.lorrafen.jigsaw.puzzles\n' % (manifest, assets, apk))

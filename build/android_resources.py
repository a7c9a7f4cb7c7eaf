#!/usr/bin/env python3
"""The Android build step that Maven lacks, run by exec-maven-plugin before compiling.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes go to
target/classes, the test-only ones to target/test-classes), makes their resources readable by
Debian's aapt v1, compiles them with src/main/res into target/resources.ap_, writes the R class of
each library package with the final ids, and points Robolectric at the result. The app's own R.java
is the one in src/main/java; src/main/res/values/public.xml keeps its ids. Also makes the key pair
of the news server replacement in stubs/server, for loopback.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

APP = 'com.pritetia.tvcnews'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    d = f'{T}/aar/{name}'
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
        if os.path.isdir(f'{d}/res'):
            patch_res(f'{d}/res')
    marker = f'{classes_dir}/.aar-{name}'
    if not os.path.exists(marker):
        for jar in glob.glob(f'{d}/classes.jar') + glob.glob(f'{d}/libs/*.jar'):
            zipfile.ZipFile(jar).extractall(classes_dir)
        os.makedirs(classes_dir, exist_ok=True)
        open(marker, 'w').close()
    return d


def patch_res(res):
    """Rewrites what aapt v1 (API 29) can't read; see BUILD-NOTES.md."""
    for sub in os.listdir(res):
        v = re.search(r'-v(\d+)', sub)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(f'{res}/{sub}')
    files = glob.glob(f'{res}/*/*.xml')
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for f, t in texts.items():
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = value.strip()
    for f, t in texts.items():
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        while '@macro/' in t:
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
            t = re.sub(r'<attr (name="android:[^"]+") format="[^"]*"', r'<attr \1', t)
            t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        if t != texts[f]:
            open(f, 'w', encoding='utf-8').write(t)


def read_symbols(path):
    """R.txt lines as {(type, name): (java type, value)}."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(rtype, name)] = (kind, value)
    return symbols


def write_library_r(libs, final):
    by_package = {}
    for d in libs:
        rtxt = f'{d}/R.txt'
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
        if package != APP:
            by_package.setdefault(package, {}).update(read_symbols(rtxt))
    for package, symbols in by_package.items():
        types = {}
        for (rtype, name), (kind, value) in sorted(symbols.items()):
            kind, value = final.get((rtype, name), (kind, value))
            types.setdefault(rtype, []).append(f'    public static {kind} {name} = {value};')
        body = ''.join(f'  public static final class {rtype} {{\n' + '\n'.join(lines) + '\n  }\n'
                       for rtype, lines in types.items())
        out = f'{T}/generated-sources/r/{package.replace(".", "/")}/R.java'
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


def server_keystore():
    keystore = f'{T}/stub-server.p12'
    if not os.path.exists(keystore):
        subprocess.run(['keytool', '-genkeypair', '-keystore', keystore, '-storetype', 'PKCS12',
                        '-storepass', 'changeit', '-alias', 'newsserver', '-keyalg', 'RSA',
                        '-dname', 'CN=localhost', '-ext', 'SAN=ip:127.0.0.1,dns:localhost',
                        '-validity', '3650'], check=True)


def main():
    server_keystore()
    main_aars = sorted(glob.glob(f'{T}/aars/main/*.aar'))
    names = {os.path.basename(a) for a in main_aars}
    libs = [unpack(a, f'{T}/classes') for a in main_aars]
    for aar in sorted(glob.glob(f'{T}/aars/all/*.aar')):
        if os.path.basename(aar) not in names:
            unpack(aar, f'{T}/test-classes')
    symbols_dir, scratch = f'{T}/r-symbols', f'{T}/aapt-java'
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(scratch, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-F', f'{T}/resources.ap_',
               '-J', scratch, '--output-text-symbols', symbols_dir, '-S', 'src/main/res']
    for d in libs:
        if os.path.isdir(f'{d}/res'):
            command += ['-S', f'{d}/res']
    subprocess.run(command, check=True)
    write_library_r(libs, read_symbols(f'{symbols_dir}/R.txt'))
    config = f'{T}/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(config), exist_ok=True)
    root = os.getcwd()
    open(config, 'w').write(f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
                            f'android_resource_apk={root}/{T}/resources.ap_\n'
                            f'android_custom_package={APP}\n')


if __name__ == '__main__':
    main()

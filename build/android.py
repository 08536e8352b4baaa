#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources).

Maven puts no AAR on a class path and has no resource compiler, so this script:
1. unpacks every AAR copied to target/aars/{main,test} (classes.jar and libs/*.jar go to
   target/classes or target/test-classes),
2. copies each AAR's res/ with the mechanical fixes Debian's aapt (v1) needs,
3. runs aapt once over the app's res and every library's res: R for the app and for each
   library package (target/generated-sources/r) and the resource package Robolectric loads,
4. writes com/android/tools/test_config.properties so Robolectric finds them.
Usage: android.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "at.melvotec.michlbauer"


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                continue
            jar.extract(name, dest)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\b[^>]*name="(android:[^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r'\s+format="[^"]*"', "", line)
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dest):
    for folder in os.listdir(src):
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) >= 30:
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copy(path, out)


def main(project, target):
    packages, res_dirs = [], []
    stamp = os.path.join(target, "aar", ".stamp")
    aars = sorted(glob.glob(os.path.join(target, "aars", "*", "*.aar")))
    fresh = not os.path.exists(stamp) or open(stamp).read() != "\n".join(aars)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar", name)
        classes = os.path.join(target, "test-classes" if "/test/" in aar else "classes")
        if fresh:
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    unpack_jar(jar, classes)
            if os.path.isdir(os.path.join(out, "res")):
                copy_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
        if "/test/" in aar:
            continue
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_res = os.path.isdir(os.path.join(out, "res-fixed"))
        r_txt = os.path.join(out, "R.txt")
        if has_res or (os.path.exists(r_txt) and os.path.getsize(r_txt) > 0):
            packages.append(package)
        if has_res:
            res_dirs.append(os.path.join(out, "res-fixed"))
    open(stamp, "w").write("\n".join(aars))

    r_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    assets = os.path.join(project, "src", "main", "assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(project, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(project, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", r_dir, "--custom-package", PACKAGE, "--extra-packages",
            ":".join(p for p in sorted(set(packages)) if p != PACKAGE), "-F", apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % os.path.join(project, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))

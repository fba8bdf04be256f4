#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) from the project's root.

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar into
   target/classes (on the compile and test class paths), its res/ into target/aar-res.
2. Rewrites AAR res written for aapt2 so that Debian's aapt (v1) takes it.
3. Runs aapt over src/main/res and every AAR's res: the R classes of the app, the two libraries and
   every AAR package go to target/generated-sources/r, the resource table Robolectric loads to
   target/resources.ap_.
"""
import os, re, shutil, subprocess, zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_R_PACKAGES = ["com.talvemex.gamification", "com.lannodex.core.ui"]


def unpack_aars():
    packages, res_dirs = [], []
    aars = os.path.join(TARGET, "aars")
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(TARGET, "aar-res", name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            manifest = aar.read("AndroidManifest.xml").decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar_path = os.path.join(TARGET, "aar-jars", name + "-" + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                    with open(jar_path, "wb") as f:
                        f.write(aar.read(entry))
                    with zipfile.ZipFile(jar_path) as jar:
                        jar.extractall(os.path.join(TARGET, "classes"),
                                       [e for e in jar.namelist()
                                        if not e.startswith("META-INF/") or e.endswith(".kotlin_module")])
            res = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
            if res:
                shutil.rmtree(out, ignore_errors=True)
                aar.extractall(out, res)
                rewrite_for_aapt1(os.path.join(out, "res"))
                res_dirs.append(os.path.join(out, "res"))
    return packages, res_dirs


def rewrite_for_aapt1(res):
    for folder in os.listdir(res):
        for file in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, file)
            if not file.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', fix_styleable, new, flags=re.S)
            if folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def fix_styleable(match):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag

    return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, match.group(0), flags=re.S)


def run_aapt(packages, res_dirs):
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    extra = sorted(set(packages + OWN_R_PACKAGES) - {"com.zalritec.app"})
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id", "-m",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", r_dir,
           "-F", os.path.join(TARGET, "resources.ap_"), "--extra-packages", ":".join(extra),
           "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    packages, res_dirs = unpack_aars()
    run_aapt(packages, res_dirs)

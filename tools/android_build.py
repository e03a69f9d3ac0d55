#!/usr/bin/env python3
"""Android steps of the Maven build (called by pom.xml in generate-sources, with the build folder).

1. Unpacks each AAR that Maven copied to BUILD/aars/{main,test}: its classes.jar and libs/*.jar go
   onto the class path (BUILD/classes, or BUILD/test-classes for test-only AARs) and its res is kept,
   with the rewrites that Debian's aapt needs, for linking.
2. Copies the sources that compile today to BUILD/app-src: src/main/java and stubs/java, less the
   files named in compile-excludes.txt (or the list given as second argument) and the pieces named like A.2.java.
3. Links src/main/res with every library's res through aapt into R (for the app and each library
   package) and BUILD/resources.ap_, and writes the Robolectric config that points at them.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PIECE = re.compile(r"\.\d+\.java$")


def unpack_aars():
    main = set(os.listdir(os.path.join(BUILD, "aars", "main")))
    libs = []
    for kind in ("main", "test"):
        folder = os.path.join(BUILD, "aars", kind)
        for name in sorted(os.listdir(folder)):
            if not name.endswith(".aar") or (kind == "test" and name in main):
                continue
            out = os.path.join(BUILD, "aars", "x", name[:-4])
            if not os.path.isdir(out):
                with zipfile.ZipFile(os.path.join(folder, name)) as z:
                    z.extractall(out)
                fix_res(os.path.join(out, "res"))
            dest = os.path.join(BUILD, "classes" if kind == "main" else "test-classes")
            stamp = os.path.join(dest, ".aar-" + name)
            if not os.path.exists(stamp):
                jars = [os.path.join(out, "classes.jar")]
                libdir = os.path.join(out, "libs")
                if os.path.isdir(libdir):
                    jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
                open(stamp, "w").close()
            if kind == "main" and os.path.isdir(os.path.join(out, "res")):
                pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
                libs.append((os.path.join(out, "res"), pkg))
    return libs


def fix_res(res):
    """The rewrites that aapt v1 needs in library res (see BUILD-NOTES)."""
    if not os.path.isdir(res):
        return
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
            t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", t)
            if not os.path.basename(d).startswith("values"):
                t = t.replace('="@id/', '="@+id/')
            if t != s:
                open(p, "w", encoding="utf-8").write(t)


def copy_sources():
    excludes = set()
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "compile-excludes.txt")
    for line in open(path, encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            excludes.add(line)
    dest = os.path.join(BUILD, "app-src")
    wanted = {}
    for top in ("src/main/java", "stubs/java"):
        base = os.path.join(ROOT, top)
        for d, _, files in os.walk(base):
            for f in files:
                if not f.endswith(".java") or PIECE.search(f):
                    continue
                src = os.path.join(d, f)
                rel = os.path.relpath(src, ROOT)
                if rel not in excludes:
                    wanted[os.path.relpath(src, base)] = src
    for d, _, files in os.walk(dest):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), dest)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel, src in wanted.items():
        out = os.path.join(dest, rel)
        if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(src):
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(src, out)


def link(libs):
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    assets = os.path.join(ROOT, "src/main/assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--min-sdk-version", "21",
           "--target-sdk-version", "34", "-M", manifest, "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src/main/res")]
    for res, _ in libs:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    pkgs = sorted({p for _, p in libs})
    cmd += ["--extra-packages", ":".join(pkgs), "-J", gen, "-F", os.path.join(BUILD, "resources.ap_")]
    subprocess.run(cmd, check=True)
    conf = os.path.join(BUILD, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as h:
        h.write("android_merged_manifest=%s\n" % manifest)
        h.write("android_merged_assets=%s\n" % (assets if os.path.isdir(assets) else os.path.join(BUILD, "no-assets")))
        h.write("android_resource_apk=%s\n" % os.path.join(BUILD, "resources.ap_"))
        h.write("android_custom_package=com.galbefen.movcy\n")


if __name__ == "__main__":
    libs = unpack_aars()
    copy_sources()
    link(libs)

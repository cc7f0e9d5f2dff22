#!/usr/bin/env python3
"""Lists classes that built classes name but that neither the build nor the class path holds.

javac's -implicit:none lets a compiled file name an excluded one; such a call fails at run time
with NoClassDefFoundError. This reads the constant pool of every class under target/classes
(CONSTANT_Class entries: types, method and field owners; array descriptors are unwrapped and
primitives dropped) and looks each named class up in target/classes, the test class path jars
(from `mvn dependency:build-classpath`, file given as argument; it holds android-all, which
Robolectric also provides at run time) and the JDK (`jimage list`). Classes unpacked from the
AARs under target/aars are outside code and are not checked as callers.
A dangling class is "reached" when a caller is reachable from the app's start: the manifest's
components, the router tables (com.sankuai.waimai.router.generated), ServiceTable and
META-INF/services, following class names in constant pools (and class names in strings).
Prints each dangling class with its callers, grouped by package, and the counts.
Print-only: exits 0 whatever the count, until the count reaches zero.
Usage: python3 .ci/dangling.py target/classpath.txt [-v]
"""
import os, re, struct, subprocess, sys, zipfile
from collections import defaultdict

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
CLASSES = os.path.join(ROOT, "target", "classes")


def pool_names(data):
    """Class names and strings of a class file's constant pool."""
    count = struct.unpack_from(">H", data, 8)[0]
    utf8, class_idx, strings = {}, [], []
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from(">H", data, pos + 1)[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode("utf-8", "replace")
            pos += 3 + n
        elif tag == 7:
            class_idx.append(struct.unpack_from(">H", data, pos + 1)[0])
            pos += 3
        elif tag == 8:
            strings.append(struct.unpack_from(">H", data, pos + 1)[0])
            pos += 3
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag == 15:
            pos += 4
        elif tag in (16, 19, 20):
            pos += 3
        else:
            raise ValueError("constant pool tag %d" % tag)
        i += 1
    names = set()
    for idx in class_idx:
        name = utf8[idx].lstrip("[")
        if name.startswith("L") and name.endswith(";"):
            name = name[1:-1]
        elif len(name) == 1 and utf8[idx].startswith("["):
            continue  # primitive array
        names.add(name)
    return names, [utf8[s] for s in strings if s in utf8]


def jar_names(path, out):
    try:
        with zipfile.ZipFile(path) as z:
            for e in z.namelist():
                if e.endswith(".class"):
                    out.add(e[:-6].split("META-INF/versions/")[-1].split("/", 1)[-1]
                            if e.startswith("META-INF/versions/") else e[:-6])
    except (OSError, zipfile.BadZipFile):
        pass


def main():
    verbose = "-v" in sys.argv
    args = [a for a in sys.argv[1:] if a != "-v"]
    provided = set()
    for jar in open(args[0]).read().strip().split(os.pathsep) if args else []:
        jar_names(jar, provided)
    java_home = os.path.dirname(os.path.dirname(os.path.realpath(subprocess.check_output(
        ["bash", "-c", "command -v java"], text=True).strip())))
    for line in subprocess.run(["jimage", "list", os.path.join(java_home, "lib", "modules")],
                               capture_output=True, text=True).stdout.splitlines():
        line = line.strip()
        if line.endswith(".class"):
            provided.add(line[:-6])
    outside = set()
    for d, _, files in os.walk(os.path.join(ROOT, "target", "aars")):
        for f in files:
            if f.endswith(".jar"):
                jar_names(os.path.join(d, f), outside)

    refs, strs = {}, {}
    for d, _, files in os.walk(CLASSES):
        for f in files:
            if f.endswith(".class"):
                path = os.path.join(d, f)
                name = os.path.relpath(path, CLASSES)[:-6].replace(os.sep, "/")
                with open(path, "rb") as fh:
                    refs[name], strs[name] = pool_names(fh.read())
    built = set(refs)

    # roots: manifest components, router tables, service tables
    roots = set()
    manifest = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml")).read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    for n in re.findall(r'android:name="([^"]+)"', manifest):
        n = pkg + n if n.startswith(".") else n
        roots.add(n.replace(".", "/"))
    for n in built:
        if n.startswith("com/sankuai/waimai/router/generated/") or \
                n.startswith("com/sankuai/meituan/serviceloader/ServiceTable"):
            roots.add(n)
    services = os.path.join(CLASSES, "META-INF", "services")
    if os.path.isdir(services):
        for f in os.listdir(services):
            for line in open(os.path.join(services, f)):
                line = line.split("#")[0].strip()
                if line:
                    roots.add(line.replace(".", "/"))
    reached, todo = set(), [r for r in roots if r in built]
    while todo:
        n = todo.pop()
        if n in reached:
            continue
        reached.add(n)
        nxt = set(refs[n])
        for s in strs[n]:
            if "." in s and " " not in s and len(s) < 200:
                nxt.add(s.replace(".", "/"))
        todo.extend(m for m in nxt if m in built and m not in reached)

    dangling = defaultdict(set)
    for caller, names in refs.items():
        if caller in outside:
            continue
        for n in names:
            if n not in built and n not in provided:
                dangling[n].add(caller)
    groups = defaultdict(list)
    for n in dangling:
        groups[n.rsplit("/", 1)[0].replace("/", ".") if "/" in n else "(default)"].append(n)
    hit = {n for n, c in dangling.items() if c & reached}
    for g in sorted(groups, key=lambda g: (-len(groups[g]), g)):
        print("%s: %d (%d reached)" % (g, len(groups[g]), len(set(groups[g]) & hit)))
        for n in sorted(groups[g]):
            callers = sorted(dangling[n])
            shown = callers if verbose else callers[:3]
            more = "" if len(shown) == len(callers) else " +%d more" % (len(callers) - len(shown))
            print("  %s%s <- %s%s" % (n.replace("/", "."), " [reached]" if n in hit else "",
                                      ", ".join(c.replace("/", ".") for c in shown), more))
    print("dangling classes: %d (reached from the app's start: %d; callers: %d of %d built classes)"
          % (len(dangling), len(hit), len({c for v in dangling.values() for c in v}), len(built)))
    return 0


if __name__ == "__main__":
    sys.exit(main())

#!/usr/bin/env python3
"""Recomputes README's section "Left out": the first-commit files that do not compile yet.

Starts from no file left out (or, with --keep, from the list as it stands), compiles the app, leaves out every
file the compiler names, and repeats until the rest compiles. Folders whose files are all out are listed as one
entry; each entry names the part of ../shared/parts.md that owns its package.
--retry PATH... (with --keep) first takes the entries under those src/main/java paths off the list.
Run from the project's root: python3 build/leftout.py [--keep [--retry PATH...]] [--kapt]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
OUT = os.path.join(ROOT, "app/target/sources") + "/"
TOUT = os.path.join(ROOT, "app/target/test-sources") + "/"
TESTS = os.path.join(ROOT, "src/test/java")
README = os.path.join(ROOT, "README.md")
PARTS = os.path.join(ROOT, "../shared/parts.md")
PARTS_NAMED = {"core", "shell", "activation", "dashboard", "virusscan", "wifi", "family", "billing", "protection", "cloud"}
LOG = "/tmp/leftout-" + os.path.basename(ROOT) + ".log"
CANNOT = {  # files that cannot compile as they stand, with the compiler's reason
    "com/android/mcafee/ui/framework/BaseActivity_MembersInjector.java":
        "injects through DaggerAppCompatActivity, which BaseActivity does not extend; Dagger generates BaseActivity's own injector",
    "com/android/mcafee/ui/framework/DataBinderMapperImpl.java":
        "names the *BindingImpl classes the data-binding compiler makes, which are not in the tree",
    "com/android/mcafee/ui/framework/databinding/FragmentPScoreEducationBottomSheetBinding.java":
        "binds PscoreWidgetViewBinding, which is not in the tree",
}
TESTS_OUT = set()  # path -> why it cannot compile at all (kept as it is by this tool)


def read_list(section="Left out"):
    text = open(README).read()
    m = re.search(r"(?ms)^## " + section + r"\n(.*?)(?=^## |\Z)", text)
    entries = {}
    for line in (m.group(1) if m else "").splitlines():
        e = re.match(r"- `([^`]+)`(.*)", line)
        if e:
            entries[e.group(1)] = e.group(2)
    return entries


def all_files():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)


def expand(entries, files):
    out = set()
    for e in entries:
        out.update(f for f in files if f == e or f.startswith(e.rstrip("/") + "/"))
    return out


def part_of(path, prefixes):
    pkg = os.path.dirname(path).replace("/", ".")
    best = None
    for p, part in prefixes:
        if (pkg == p or pkg.startswith(p + ".") or (path.replace("/", ".").startswith(p + "."))) and (
                best is None or len(p) > len(best[0])):
            best = (p, part)
    return best[1] if best else None


def prefixes():
    out, part = [], None
    for line in open(PARTS):
        m = re.match(r"## (\w+):", line)
        if m:
            part = m.group(1)
        elif line.startswith("Packages:") and part:
            for p in line[len("Packages:"):].split(","):
                out.append((p.strip(), part))
    return out


def compile_errors(kapt, goal="compile", prefix=OUT):
    cmd = ["mvn", "-q", "-o", "-pl", "app", goal] + ([] if kapt else ["-Dkapt.phase=none"])
    r = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(LOG, "w").write(log)
    bad = set()
    for m in re.finditer(re.escape(prefix) + r"([^\s:\[]+\.(?:kt|java))(.*)", log):
        bad.add(m.group(1))
        if "duplicate class" in m.group(2):
            CANNOT[m.group(1)] = "the same class as the one Dagger's processor generates (it regenerates module factories)"
    for m in re.finditer(r"generated-sources/kapt/compile/([^\s:]+\.java):\d+: error: duplicate class", log):
        if prefix == OUT:
            bad.add(m.group(1))
            CANNOT[m.group(1)] = "the same class as the one Dagger's processor generates (it regenerates module factories)"
    return r.returncode, bad, log


def write(out_files, files):
    pre = prefixes()
    outs = set(out_files)
    dirs = {}
    for f in files:
        d = os.path.dirname(f)
        while True:
            dirs.setdefault(d, []).append(f)
            if not d:
                break
            d = os.path.dirname(d)
    entries, covered = [], set()
    for d in sorted(dirs, key=lambda x: (x.count("/"), x)):
        if d and all(f in outs for f in dirs[d]) and not all(f in CANNOT for f in dirs[d]) and not any(
                d.startswith(c + "/") for c in covered):
            covered.add(d)
            entries.append(d + "/")
    covered_files = {f for f in outs if any(f.startswith(c + "/") for c in covered)}
    for f in sorted(outs):
        if f not in covered_files or f in CANNOT:
            entries.append(f)
    lines = []
    for e in sorted(entries):
        part = part_of(e.rstrip("/") + ("/x" if e.endswith("/") else ""), pre)
        why = CANNOT.get(e) or (f"needs the part {part}" if part in PARTS_NAMED else "needs types no part owns yet")
        lines.append(f"- `{e}` — {why}")
    text = open(README).read()
    tests = sorted(TESTS_OUT)
    tblock = ("## Tests left out\nTests whose subjects are left out above; the build skips them.\n\n"
              + "".join(f"- `{t}`\n" for t in tests) + "\n")
    if "## Tests left out" in text:
        text = re.sub(r"(?ms)^## Tests left out\n.*?(?=^## |\Z)", lambda m: tblock if tests else "", text)
    elif tests:
        text += "\n" + tblock
    block = ("## Left out\nFiles of src/main/java that do not compile yet; the build copies the rest to app/target/sources "
             "and compiles that. `python3 build/leftout.py` recomputes this list, then `python3 build/leftout.py --keep --kapt` adds what only fails with the annotation processors on.\n\n" + "\n".join(lines) + "\n\n")
    if "## Left out" in text:
        text = re.sub(r"(?ms)^## Left out\n.*?(?=^## |\Z)", lambda m: block, text)
    else:
        text += "\n" + block
    open(README, "w").write(text.rstrip("\n") + "\n")


def main():
    kapt = "--kapt" in sys.argv
    files = all_files()
    out = expand(read_list(), files) if "--keep" in sys.argv else set()
    for e, why in read_list().items():  # Dagger's copies stay chosen over the checked-in module factories
        if "Dagger's processor" in why and e in files:
            CANNOT[e] = why.strip(" —")
            out.add(e)
    if "--retry" in sys.argv:
        paths = [a.rstrip("/") for a in sys.argv[sys.argv.index("--retry") + 1:] if not a.startswith("--")]
        out = {f for f in out if not any(f == p or f.startswith(p + "/") for p in paths)}
    for f in files:  # aapt writes these R classes from the resources: the checked-in ones would be the same class
        if re.search(r"\.\d+\.kt$", f):  # A.2.kt ... re-declare the class of A.kt: they stay until all their lines stand in A
            CANNOT[f] = "a piece of " + re.sub(r"\.\d+\.kt$", ".kt", os.path.basename(f)) + " (the same class name): it re-declares the class with other versions of its members"
            out.add(f)
        if f.endswith("/R.java"):
            CANNOT[f] = "the same class as the R that aapt writes from src/main/res (its ids cannot be reproduced)"
            out.add(f)
    for i in range(40):
        write(out, files)
        rc, bad, log = compile_errors(kapt)
        new = bad - out
        print(f"round {i}: rc={rc}, {len(bad)} files with errors, {len(new)} new, {len(out)} out", flush=True)
        if rc == 0:
            break
        if not new:
            print("errors outside src/main/java or nothing to leave out; see " + LOG + "")
            return 1
        out |= new
    TESTS_OUT.clear()
    for i in range(20):
        write(out, files)
        rc, bad, log = compile_errors(kapt, "test-compile", TOUT)
        print(f"tests round {i}: rc={rc}, {len(bad - TESTS_OUT)} new tests left out", flush=True)
        if rc == 0 or not bad - TESTS_OUT:
            break
        TESTS_OUT.update(bad)
    write(out, files)
    print(f"{len(out)} of {len(files)} files left out; {len(TESTS_OUT)} tests left out")
    return 0


if __name__ == "__main__":
    sys.exit(main())

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build steps that Maven has no plugin for, run as `java build/Build.java STEP ARGS...`:
 * - aars AARDIR CLASSES OUT: unzips each AAR's classes into CLASSES and keeps its res/ (rewritten for Debian's
 *   aapt 1), R.txt and package under OUT/NAME.
 * - sources SRC README OUT TESTSRC TESTOUT STUBS STUBSOUT: copies SRC to OUT less the files and folders listed in
 *   README's section "Left out", TESTSRC to TESTOUT less those under "Tests left out", and STUBS to STUBSOUT less
 *   STUBS/robolectric, the stand-ins that need Robolectric: those go to TESTOUT, compiled with the tests.
 * - res MANIFEST RES AARS GEN OUT FRAMEWORK: runs aapt over the app's and the libraries' resources; writes R.java
 *   of every package the code names, one R per library package from its R.txt with the merged ids, the
 *   resource apk, and the test config Robolectric reads.
 */
public class Build {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "aars" -> aars(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "sources" -> {
                sources(Path.of(a[1]), leftOut(Path.of(a[2]), "## Left out"), Path.of(a[3]));
                sources(Path.of(a[4]), leftOut(Path.of(a[2]), "## Tests left out"), Path.of(a[5]));
                sources(Path.of(a[6]), List.of("robolectric"), Path.of(a[7]));
                copy(Path.of(a[6], "robolectric"), List.of(), Path.of(a[5]));
            }
            case "res" -> res(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), a[6]);
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    // ---------- sources ----------

    static List<String> leftOut(Path readme, String section) throws IOException {
        List<String> out = new ArrayList<>();
        boolean in = false;
        for (String l : Files.readAllLines(readme)) {
            if (l.startsWith("## ")) in = l.trim().equals(section);
            else if (in && l.startsWith("- `")) out.add(l.substring(3, l.indexOf('`', 3)));
        }
        return out;
    }

    static void sources(Path src, List<String> skip, Path out) throws IOException {
        deleteTree(out);
        copy(src, skip, out);
    }

    static void copy(Path src, List<String> skip, Path out) throws IOException {
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (skip.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/"))) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }

    // ---------- aars ----------

    static void aars(Path dir, Path classes, Path out) throws Exception {
        Set<String> androidAttrs = frameworkAttrs();
        Files.createDirectories(classes);
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path lib = out.resolve(name);
            Files.createDirectories(lib);
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(z.getInputStream(e), classes);
                    } else if (n.equals("R.txt")) {
                        Files.copy(z.getInputStream(e), lib.resolve("R.txt"));
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) Files.writeString(lib.resolve("package"), pm.group(1));
                    } else if (n.startsWith("res/")) {
                        String folder = n.split("/")[1];
                        Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        Path t = lib.resolve(n);
                        Files.createDirectories(t.getParent());
                        Files.copy(z.getInputStream(e), t);
                    }
                }
            }
            if (Files.isDirectory(lib.resolve("res"))) rewriteRes(lib.resolve("res"), androidAttrs);
        }
    }

    static void unzip(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("module-info.class")) continue;
            Path t = to.resolve(e.getName());
            Files.createDirectories(t.getParent());
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Set<String> frameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "d", "--values", "resources",
                "/usr/share/android-framework-res/framework-res.apk").redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(s);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** Rewrites library resources that a newer tool wrote into what aapt 1 (API 29) takes. */
    static void rewriteRes(Path res, Set<String> androidAttrs) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmls) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> fractions = new HashSet<>();
        for (Path f : xmls) {
            Matcher m = Pattern.compile("<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>").matcher(Files.readString(f));
            while (m.find()) fractions.add(m.group(1));
        }
        Pattern unknownAttr = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
        Pattern unknownItem = Pattern.compile("\\s*<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>|\\s*<item name=\"android:([A-Za-z0-9_]+)\"[^>]*/>");
        Pattern styleableAttr = Pattern.compile("\\s*<attr name=\"android:([A-Za-z0-9_]+)\"[^>]*/>");
        Pattern percent = Pattern.compile("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>");
        for (Path f : xmls) {
            String s = Files.readString(f), o = s;
            s = macro.matcher(s).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                     .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            s = replaceUnknown(s, unknownAttr, androidAttrs);
            s = replaceUnknown(s, unknownItem, androidAttrs);
            s = replaceUnknown(s, styleableAttr, androidAttrs);
            s = s.replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                 .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            s = percent.matcher(s).replaceAll("<item name=\"$1\" type=\"fraction\">$2</item>");
            for (String d : fractions) s = s.replace("@dimen/" + d + "<", "@fraction/" + d + "<");
            if (f.getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            s = dedupeStyleables(s);
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static String replaceUnknown(String s, Pattern p, Set<String> known) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String n = m.group(1) != null ? m.group(1) : m.group(2);
            m.appendReplacement(b, known.contains(n) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(b);
        return b.toString();
    }

    static String dedupeStyleables(String s) {
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String body = m.group();
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) a.appendReplacement(nb, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(nb);
            m.appendReplacement(b, Matcher.quoteReplacement(nb.toString()));
        }
        m.appendTail(b);
        return b.toString();
    }

    // ---------- res ----------

    static void res(Path manifest, Path appRes, Path aars, Path gen, Path out, String packages) throws Exception {
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(out);
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) { libs = s.filter(Files::isDirectory).sorted().toList(); }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-m", "-J", gen.toString(), "-F", out.resolve("app.ap_").toString(),
                "--output-text-symbols", out.toString(), "--extra-packages", packages));
        Path assets = manifest.getParent().resolve("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        List<String> navigation = new ArrayList<>();
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appResForAapt(appRes, out.resolve("app-res"), navigation).toString()); }
        for (Path l : libs) if (Files.isDirectory(l.resolve("res"))) { cmd.add("-S"); cmd.add(l.resolve("res").toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        if (!navigation.isEmpty()) addNavigationClass(gen, navigation);
        thinExtraPackages(gen, manifest, packages);
        Path config = out.getParent().resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + out.resolve("app.ap_") + "\nandroid_merged_manifest="
                + manifest + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package="
                + Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest)).results().findFirst().orElseThrow().group(1) + "\n");
        Map<String, String> merged = new HashMap<>();
        Map<String, String> mergedAttrs = new HashMap<>();
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f[0].equals("int") && !f[1].equals("styleable")) merged.put(f[1] + " " + f[2], f[3]);
            if (f[1].equals("attr")) mergedAttrs.put(f[2], f[3]);
        }
        Set<String> own = new HashSet<>(Arrays.asList(packages.split(":")));
        Set<String> done = new HashSet<>();
        for (Path l : libs) {
            Path rtxt = l.resolve("R.txt"), pkg = l.resolve("package");
            if (!Files.exists(rtxt) || !Files.exists(pkg)) continue;
            String name = Files.readString(pkg).trim();
            if (own.contains(name) || !done.add(name)) continue;
            writeLibraryR(name, Files.readAllLines(rtxt), merged, mergedAttrs, gen);
        }
    }

    /**
     * aapt 1 knows no res/navigation: the graphs go in as xml resources, and each R gets a class navigation whose
     * fields are the same ids, so that R.navigation.x and @navigation/x keep working. Its @id/ references become
     * @+id/, as aapt 1 takes an id a later file (or a later line) declares only that way.
     */
    static Path appResForAapt(Path appRes, Path copy, List<String> navigation) throws IOException {
        if (!Files.isDirectory(appRes.resolve("navigation"))) return appRes;
        deleteTree(copy);
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = appRes.relativize(p).toString().replace('\\', '/');
                if (rel.startsWith("navigation/")) {
                    navigation.add(rel.substring(11).replaceAll("\\.xml$", ""));
                    rel = "xml/" + rel.substring(11);
                }
                Path t = copy.resolve(rel);
                Files.createDirectories(t.getParent());
                if (rel.endsWith(".xml")) Files.writeString(t, Files.readString(p).replace("@navigation/", "@xml/").replace("\"@id/", "\"@+id/"));
                else Files.copy(p, t);
            }
        }
        return copy;
    }

    /**
     * aapt writes a full copy of the merged R for each extra package (2 MB each). Each is made a thin R whose
     * classes extend the main package's, which hold the same fields with the same values.
     */
    static void thinExtraPackages(Path gen, Path manifest, String packages) throws IOException {
        String main = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest)).results()
                .findFirst().orElseThrow().group(1);
        Path mainR = gen.resolve(main.replace('.', '/')).resolve("R.java");
        String text = Files.readString(mainR);
        Files.writeString(mainR, text.replace("public static final class ", "public static class "));
        List<String> types = Pattern.compile("public static final class (\\w+)").matcher(text).results()
                .map(m -> m.group(1)).toList();
        for (String pkg : packages.split(":")) {
            if (pkg.equals(main)) continue;
            StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types)
                b.append("    public static final class ").append(t).append(" extends ").append(main).append(".R.").append(t).append(" {}\n");
            Files.writeString(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), b.append("}\n").toString());
        }
    }

    static void addNavigationClass(Path gen, List<String> names) throws IOException {
        List<Path> rs;
        try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(f -> f.getFileName().toString().equals("R.java")).toList(); }
        StringBuilder b = new StringBuilder("    public static final class navigation {\n");
        for (String n : names) b.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
        b.append("    }\n");
        for (Path r : rs) {
            String t = Files.readString(r);
            if (!t.contains("class xml")) continue;
            int end = t.lastIndexOf('}');
            Files.writeString(r, t.substring(0, end) + b + t.substring(end));
        }
    }

    /** One R class for a library package: its names, with the ids of the merged table. */
    static void writeLibraryR(String pkg, List<String> rtxt, Map<String, String> merged, Map<String, String> attrs,
                              Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        Map<String, List<String>> arrays = new LinkedHashMap<>();
        Map<String, Map<Integer, String>> children = new HashMap<>();
        for (String l : rtxt) {
            String[] f = l.split(" ", 4);
            if (f.length < 4) continue;
            if (f[0].equals("int[]")) {
                List<String> ids = new ArrayList<>();
                Matcher m = Pattern.compile("0x[0-9a-fA-F]+").matcher(f[3]);
                while (m.find()) ids.add(m.group());
                arrays.put(f[2], ids);
            } else if (f[1].equals("styleable")) {
                String parent = arrays.keySet().stream().filter(x -> f[2].startsWith(x + "_"))
                        .max(Comparator.comparingInt(String::length)).orElse(null);
                if (parent != null) children.computeIfAbsent(parent, k -> new TreeMap<>()).put(Integer.parseInt(f[3]), f[2]);
            } else {
                String id = merged.getOrDefault(f[1] + " " + f[2], "0");
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final int ").append(f[2]).append(" = ").append(id).append(";\n");
            }
        }
        StringBuilder st = new StringBuilder();
        for (Map.Entry<String, List<String>> e : arrays.entrySet()) {
            Map<Integer, String> kids = children.getOrDefault(e.getKey(), Map.of());
            List<long[]> entries = new ArrayList<>();
            for (Map.Entry<Integer, String> k : kids.entrySet()) {
                String attr = k.getValue().substring(e.getKey().length() + 1);
                String orig = k.getKey() < e.getValue().size() ? e.getValue().get(k.getKey()) : "0";
                String id = attr.startsWith("android_") ? orig : attrs.getOrDefault(attr, "0");
                entries.add(new long[]{Long.decode(id), k.getKey()});
            }
            entries.sort(Comparator.comparingLong(x -> x[0]));
            st.append("    public static final int[] ").append(e.getKey()).append(" = {");
            st.append(entries.stream().map(x -> "0x" + Long.toHexString(x[0])).collect(Collectors.joining(", ")));
            st.append("};\n");
            for (int i = 0; i < entries.size(); i++)
                st.append("    public static final int ").append(kids.get((int) entries.get(i)[1])).append(" = ").append(i).append(";\n");
        }
        if (st.length() > 0) types.put("styleable", st);
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            b.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        b.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b.toString());
    }
}

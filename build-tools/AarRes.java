/*
 * Drives an Android resource build from key=value arguments that fill the shared opt map, with
 * build() running its numbered steps in a fixed order, each feeding the next. Unpacked aar
 * directories under out= become the -S and -A inputs that patchResources rewrites in place before
 * aapt reads them. buildSupplement produces an extra apk that the final aapt call imports ahead of
 * framework=. The merged R.txt from that call is the one id table from which writeR emits every
 * R.java. External tools go through run(), whose non-zero exit becomes an IllegalStateException
 * that main reports as a failed build.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Maven build helper for Android apps without the Android SDK. JDK 11+ single-file program:
 *   java AarRes.java key=value ...     (see the exec-maven-plugin execution in pom.xml)
 * Steps:
 *  0. deps=: checks Maven's dependency mediation against the POMs (lower-than-required versions, missing
 *     type-less aar dependencies, empty Kotlin-multiplatform jars); strictDeps=true fails the build
 *  1. aars=: unpacks every aar: classes.jar + libs/*.jar -> classes= ; res/, assets/, AndroidManifest.xml,
 *     R.txt -> out=/aars/NAME.  testAars=: classes of test-only aars -> testClasses=
 *  2. rewrites aapt2-only resource syntax that Debian's aapt (aapt1, Android 10) rejects:
 *     <macro> inlined, <id name> -> <item type="id">, format= dropped on android: attrs, <dimen>N%</dimen>
 *     -> fraction item, forward @id/ references pre-declared, inline <aapt:attr> extracted into files
 *  3. builds out=/android-supplement.apk: a package named "android" holding the public framework resources
 *     newer than framework= (API 29), with their real ids read from android.R$* in androidJar= (android-all),
 *     e.g. android:attr/lStar, @android:color/system_neutral1_600; passed to aapt with -I before framework-res
 *  4. runs aapt once: apk= (binary resources for Robolectric's android_resource_apk) + R.txt, then writes
 *     R.java into gen= for the app package (all symbols) and for every library package (the symbols of its own
 *     R.txt, with the app's final ids: what AGP does)
 */
public class AarRes {
    /**
     * Parsed command-line options, read as global state by every step; a repeated key keeps only
     * its last value.
     */
    static final Map<String, String> opt = new LinkedHashMap<>();
    /**
     * Namespace bound to the android: prefix; declared on extracted inline files and on the
     * supplement manifest.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace of aapt2 inline-XML elements; a resource file containing it or the text aapt:attr
     * is passed to extractInlineResources.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /**
     * Lookup for required options: a missing key becomes IllegalArgumentException, which main
     * turns into a FAILED line and exit code 1. Optional keys use opt.getOrDefault directly.
     */
    static String o(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing argument " + k + "=");
        return v;
    }

    /**
     * Only IllegalStateException and IllegalArgumentException count as expected build failures; an
     * IOException or any other exception leaves main with a stack trace.
     */
    public static void main(String[] args) throws Exception {
        try {
            build(args);
        } catch (IllegalStateException | IllegalArgumentException e) {
            System.out.println("[AarRes] FAILED: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * The steps must run in this order: aars are unpacked before patchResources edits their res/
     * trees, and the edits are finished before aapt reads those directories.
     */
    static void build(String[] args) throws Exception {
        for (String a : args) {
            // Splits at the first '=' only, so a value may itself contain '=' or ':', e.g.
            // ignoreDeps=a:b gives key ignoreDeps and value a:b.
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        Path out = Paths.get(o("out")), classes = Paths.get(o("classes"));
        Path manifest = Paths.get(o("manifest")), gen = Paths.get(o("gen")), apk = Paths.get(o("apk"));
        Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        // res= and assets= are comma-separated lists; an absent key yields an empty list.
        List<Path> appRes = paths(opt.getOrDefault("res", ""));
        List<Path> appAssets = paths(opt.getOrDefault("assets", ""));

        // out= and gen= are wiped on every run, so unpacked files or R.java of a dependency that
        // was removed cannot survive into this build.
        deleteTree(out);
        deleteTree(gen);
        Files.createDirectories(out);
        Files.createDirectories(gen);
        // classes= is only created, never wiped; jar entries are copied over whatever an earlier
        // run left there.
        Files.createDirectories(classes);

        // 0. sanity check of Maven's dependency mediation against what the POMs ask for (Gradle picks the highest)
        if (opt.containsKey("deps")) checkDependencies(aarList(o("deps"), true), Boolean.parseBoolean(opt.getOrDefault("strictDeps", "false")));

        // 1. unpack aars
        List<Path> libRes = new ArrayList<>(), libAssets = new ArrayList<>();
        Map<String, Path> libSymbols = new LinkedHashMap<>(); // library package -> its R.txt
        List<Path> aars = aarList(o("aars"));
        Set<String> names = new HashSet<>();
        for (Path aar : aars) {
            // A repeated file name gets underscores appended until it is unique (foo, foo_,
            // foo__), so each aar gets its own directory.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            while (!names.add(name)) name = name + "_";
            Path dir = out.resolve("aars").resolve(name);
            // All aars write their jar classes into the one classes= tree; a later aar overwrites
            // a same-named class of an earlier one.
            unpackAar(aar, dir, classes);
            Path mf = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
            if (Files.exists(mf)) {
                // The package comes from a regex on the raw text, so the first package="..."
                // anywhere in the manifest is taken.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(mf));
                // When two aars declare the same package, the first in aars= order keeps its
                // R.txt. An aar without a package match, or with a missing or empty R.txt, gets no
                // R class of its own.
                if (m.find() && Files.exists(rtxt) && Files.size(rtxt) > 0) libSymbols.putIfAbsent(m.group(1), rtxt);
            }
            // Only directories with at least one regular file become aapt inputs, and they are
            // listed in aars= order.
            if (hasFiles(dir.resolve("res"))) libRes.add(dir.resolve("res"));
            if (hasFiles(dir.resolve("assets"))) libAssets.add(dir.resolve("assets"));
        }

        // test-only aars (e.g. androidx.test:monitor pulled in by Robolectric): classes only, into testClasses=
        if (opt.containsKey("testAars")) {
            // testClasses= becomes required as soon as testAars= is given.
            Path testClasses = Paths.get(o("testClasses"));
            Files.createDirectories(testClasses);
            for (Path aar : aarList(o("testAars"))) {
                // An aar whose Path is already in aars= is skipped, so its classes go only to
                // classes=. Resources and manifests of test aars are never unpacked.
                if (aars.contains(aar)) continue;
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries()))
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                            try (InputStream in = z.getInputStream(e)) { unpackJar(in, testClasses); }
                }
            }
        }

        // 2. rewrite aapt2-only syntax
        patchResources(libRes);

        // 3. framework supplement
        Path supplement = buildSupplement(out, framework, Paths.get(o("androidJar")), aapt);

        // 4. aapt: binary resource apk + R.txt of the merged table, then R.java for the app and every library
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        // The app manifest must declare package=; without it the build stops before aapt runs.
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        String appPackage = m.group(1);
        // toAbsolutePath comes first because a bare file name has no parent and getParent would
        // return null.
        Files.createDirectories(apk.toAbsolutePath().getParent());
        // -f overwrites the output, -m creates package directories under -J, --auto-add-overlay
        // lets later -S directories add new resources, and --output-text-symbols writes R.txt into
        // out=.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-F", apk.toString(), "-J", out.resolve("r-aapt").toString(),
                "--output-text-symbols", out.toString(), "-I", supplement.toString(), "-I", framework.toString()));
        // The -J directory has to exist for aapt. This program reads back only the R.txt, not the
        // R.java aapt writes there.
        Files.createDirectories(out.resolve("r-aapt"));
        // App resource directories are added before any library's, so in an overlay conflict the
        // app's values take precedence.
        for (Path p : appRes) if (hasFiles(p)) { cmd.add("-S"); cmd.add(p.toString()); }
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        for (Path p : appAssets) if (hasFiles(p)) { cmd.add("-A"); cmd.add(p.toString()); }
        for (Path p : libAssets) { cmd.add("-A"); cmd.add(p.toString()); }
        // echo=true streams aapt's output to the console; a non-zero exit throws and stops the
        // build.
        run(cmd, true);
        Map<String, String> table = new LinkedHashMap<>(); // "type name" -> R.txt line
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            // The split is limited to 4 fields because a styleable array value contains spaces:
            // "int[] styleable Foo { 0x7f010000, 0x7f010001 }" keeps its whole brace list as the
            // fourth field and is keyed "styleable Foo".
            String[] f = l.split(" ", 4);
            if (f.length == 4) table.put(f[1] + " " + f[2], l);
        }
        // The app's R gets every symbol of the merged table.
        writeR(gen, appPackage, table.values());
        for (String pkg : opt.getOrDefault("extraPackages", "").split(","))
            if (!pkg.isEmpty()) writeR(gen, pkg, table.values()); // a library inside the app: its own R, same resources
        // Removing the app package keeps a library R.txt that declares the same package from
        // overwriting the app's full R with a subset.
        libSymbols.remove(appPackage);
        for (Map.Entry<String, Path> e : libSymbols.entrySet()) {
            List<String> lines = new ArrayList<>(), missing = new ArrayList<>();
            // Each library symbol is looked up by type and name in the merged table, so its R
            // carries the final ids of this build and never the ids printed in the aar's own
            // R.txt.
            for (String l : Files.readAllLines(e.getValue())) {
                String[] f = l.split(" ", 4);
                if (f.length < 4) continue;
                String line = table.get(f[1] + " " + f[2]);
                if (line == null) missing.add(f[1] + "." + f[2]); // e.g. removed in a newer version of a dependency
                else lines.add(line);
            }
            // Only the count and the first five missing names are printed.
            if (!missing.isEmpty()) System.out.println("[AarRes] note: " + missing.size() + " symbols of " + e.getKey()
                    + ".R are not in the merged resources (left out): " + missing.subList(0, Math.min(5, missing.size())) + "...");
            writeR(gen, e.getKey(), lines);
        }
        // The R class count is each library plus the app; extraPackages are not counted.
        System.out.printf("[AarRes] %d aars (%d with res), %d R classes, %d ms%n",
                aars.size(), libRes.size(), libSymbols.size() + 1, System.currentTimeMillis() - t0);
    }

    /** Writes package/R.java from R.txt lines ("int attr foo 0x7f010000", "int[] styleable Foo { 0x.., 0x.. }"). */
    static void writeR(Path gen, String pkg, Collection<String> lines) throws IOException {
        // The TreeMap sorts the nested classes by type name so the output is stable, while fields
        // keep their input order. Callers pass only lines that split into four fields.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String l : lines) {
            String[] f = l.split(" ", 4);
            StringBuilder b = classes.computeIfAbsent(f[1], k -> new StringBuilder());
            // int[] is the only array kind; any other first field is written as an int constant.
            if (f[0].equals("int[]")) b.append("    public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            else b.append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by AarRes from aapt R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            sb.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        sb.append("}\n");
        // The package name maps to directories, e.g. com.example.lib gives
        // gen/com/example/lib/R.java.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        write(f, sb.toString());
    }

    // ---------------------------------------------------------------- unpacking
    /** A directory holding *.aar, a path list, or @file containing a path list (dependency:build-classpath). */
    static List<Path> aarList(String spec) throws IOException { return aarList(spec, false); }

    /**
     * anyType=true keeps explicitly listed non-aar files such as jars, which the dependency check
     * needs. A listed directory still contributes only its *.aar files, sorted by name so the
     * order does not depend on the file system.
     */
    static List<Path> aarList(String spec, boolean anyType) throws IOException {
        // An @file that does not exist yields an empty list rather than an error.
        if (spec.startsWith("@")) spec = Files.exists(Paths.get(spec.substring(1))) ? read(Paths.get(spec.substring(1))) : "";
        List<Path> aars = new ArrayList<>();
        // Entries are split on the platform path separator, ':' on Unix, and blank entries are
        // ignored.
        for (String a : spec.trim().split(File.pathSeparator)) {
            if (a.isBlank()) continue;
            Path p = Paths.get(a.trim());
            if (Files.isDirectory(p)) try (Stream<Path> s = Files.list(p)) {
                s.filter(x -> x.toString().endsWith(".aar")).sorted().forEach(aars::add);
            } else if (anyType || p.toString().endsWith(".aar")) aars.add(p);
        }
        return aars;
    }

    /**
     * Only res/, assets/, the manifest and R.txt are copied into dir, and jars go into the shared
     * classes= tree. Every other entry of the aar is dropped.
     */
    static void unpackAar(Path aar, Path dir, Path classes) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // libs/ jars match only directly under libs/, not in its subdirectories.
                if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                    try (InputStream in = z.getInputStream(e)) { unpackJar(in, classes); }
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    // After normalize, an entry whose path climbs out of dir with .. fails
                    // startsWith and aborts the build with an IOException.
                    Path t = dir.resolve(n).normalize();
                    if (!t.startsWith(dir)) throw new IOException("bad entry " + n);
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    /**
     * The ZipInputStream is not closed, since closing it would close the caller's stream, which
     * the caller's try-with-resources owns.
     */
    static void unpackJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // module-info, the jar manifest and signature files are skipped because many jars
            // merge into one tree, where these per-jar files would overwrite one another.
            if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path t = classes.resolve(n).normalize();
            if (!t.startsWith(classes)) throw new IOException("bad entry " + n);
            Files.createDirectories(t.getParent());
            // Copying from the ZipInputStream reads only up to the end of the current entry.
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- dependency check
    /**
     * deps= lists every resolved artifact (dependency:build-classpath). Reads the POM next to each one and reports
     * (a) dependencies resolved to a LOWER version than some POM requires (Maven "nearest wins"; Gradle would take
     * the highest -> NoSuchMethodError at runtime), (b) dependencies missing from the build (e.g. excluded type-less
     * aar references). Fix by pinning/adding them in the pom.
     */
    static void checkDependencies(List<Path> files, boolean strict) throws IOException {
        // resolved maps group:artifact to the version found in each artifact's own POM; wanted
        // maps group:artifact to every (required version, requester coordinates) pair.
        Map<String, String> resolved = new HashMap<>();
        Map<String, List<String[]>> wanted = new LinkedHashMap<>();
        List<String> problems = new ArrayList<>();
        Set<String> empty = new TreeSet<>();
        for (Path f : files) {
            // local repository layout: .../artifactId/version/artifactId-version[-classifier].ext
            Path pom = f.resolveSibling(f.getParent().getParent().getFileName() + "-" + f.getParent().getFileName() + ".pom");
            if (!Files.exists(pom)) continue;
            // Comments are stripped first so commented-out tags are never matched.
            String x = read(pom).replaceAll("(?s)<!--.*?-->", "");
            // Removing these sections leaves only the project's own coordinates for tag() to find.
            // A missing groupId or version falls back to <parent>, as POM inheritance allows.
            String project = x.replaceAll("(?s)<(parent|dependencies|dependencyManagement|build|profiles|properties)>.*?</\\1>", "");
            String g = tag(project, "groupId"), a = tag(project, "artifactId"), v = tag(project, "version");
            if (g == null) g = tag(section(x, "parent"), "groupId");
            if (v == null) v = tag(section(x, "parent"), "version");
            if (g == null || a == null || v == null) continue;
            resolved.put(g + ":" + a, v);
            if (isEmptyArtifact(f)) empty.add(g + ":" + a);
            Map<String, String> props = new HashMap<>();
            // Properties are flat tag pairs; project.version and version are added so
            // ${project.version} resolves.
            Matcher pm = Pattern.compile("<([A-Za-z0-9_.-]+)>([^<]*)</\\1>").matcher(section(x, "properties"));
            while (pm.find()) props.put(pm.group(1), pm.group(2).trim());
            props.put("project.version", v);
            props.put("version", v);
            // Dependency lists under dependencyManagement, build and profiles are removed so that
            // section() finds only the direct <dependencies> list.
            String deps = section(x.replaceAll("(?s)<(dependencyManagement|build|profiles)>.*?</\\1>", ""), "dependencies");
            Matcher dm = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(deps);
            while (dm.find()) {
                String d = dm.group(1), scope = tag(d, "scope");
                // Test, provided, system and optional dependencies are not passed on to consumers,
                // so they impose no requirement.
                if ("test".equals(scope) || "provided".equals(scope) || "system".equals(scope) || "true".equals(tag(d, "optional"))) continue;
                String dv = tag(d, "version");
                // Versionless dependencies get their version from a parent or BOM, which is not
                // followed here.
                if (dv == null) continue;
                Matcher ref = Pattern.compile("\\$\\{([^}]+)}").matcher(dv);
                // Each ${name} is replaced from the properties; an unknown name is left as is, and
                // the check below then skips that dependency.
                dv = ref.replaceAll(r -> Matcher.quoteReplacement(props.getOrDefault(r.group(1), r.group())));
                // A version range reduces to its lower bound: [1.2,2.0) gives 1.2, and [1.5] gives
                // 1.5.
                dv = dv.replaceAll("[\\[\\]()\\s]", "").split(",")[0];
                if (dv.isEmpty() || dv.contains("${")) continue;
                wanted.computeIfAbsent(tag(d, "groupId") + ":" + tag(d, "artifactId"), k -> new ArrayList<>())
                        .add(new String[] {dv, g + ":" + a + ":" + v});
            }
        }
        for (Map.Entry<String, List<String[]>> e : wanted.entrySet()) {
            String have = resolved.get(e.getKey());
            // The highest requirement among all requesters is checked. The list is never empty
            // because computeIfAbsent is always followed by add, so get() has a value.
            String[] max = e.getValue().stream().max((p, q) -> compareVersions(p[0], q[0])).get();
            if (have == null) problems.add(e.getKey() + " is not in the build but " + max[1] + " depends on it (" + max[0] + ")");
            else if (compareVersions(have, max[0]) < 0)
                problems.add(e.getKey() + " resolved to " + have + " but " + max[1] + " needs " + max[0]);
        }
        // An empty Kotlin-multiplatform root is accepted when its -jvm or -android variant is also
        // resolved.
        for (String e : empty)
            if (!resolved.containsKey(e + "-jvm") && !resolved.containsKey(e + "-android"))
                problems.add(e + " contains no classes (Kotlin-multiplatform root artifact): add " + e + "-jvm or " + e + "-android");
        // ignoreDeps=group:artifact,group:* : known/accepted problems (e.g. com.android.support:* needing Jetifier)
        for (String ig : opt.getOrDefault("ignoreDeps", "").split(",")) {
            if (ig.isBlank()) continue;
            // Glob to regex: Pattern.quote wraps the text in \Q...\E, and each * closes the quote,
            // inserts .* and reopens it. For example, com.android.support:* matches every problem
            // text that starts with that group.
            String re = Pattern.quote(ig.trim()).replace("*", "\\E.*\\Q");
            // The coordinate must be followed by a space or the end of the text, so ignoring
            // foo:bar does not also hide foo:bar-ktx.
            problems.removeIf(p -> p.matches(re + "( .*)?"));
        }
        for (String p : problems) System.out.println("[AarRes] DEPENDENCY " + (strict ? "ERROR: " : "WARNING: ") + p);
        // In strict mode every problem is printed first, then a single exception carries the
        // count.
        if (strict && !problems.isEmpty()) throw new IllegalStateException(problems.size() + " dependency problems (pin them in <dependencyManagement>)");
    }

    /** KMP root artifacts seen by Maven: a jar with only Kotlin metadata, or an aar with only a manifest. */
    static boolean isEmptyArtifact(Path f) throws IOException {
        // Any extension other than .jar or .aar never counts as empty. An aar that has res/ or
        // classes.jar fails allMatch.
        try (ZipFile z = new ZipFile(f.toFile())) {
            if (f.toString().endsWith(".jar"))
                return z.getEntry("META-INF/kotlin-project-structure-metadata.json") != null
                        && z.stream().noneMatch(e -> e.getName().endsWith(".class"));
            if (f.toString().endsWith(".aar"))
                return z.stream().allMatch(e -> e.isDirectory() || e.getName().equals("AndroidManifest.xml")
                        || e.getName().equals("R.txt") || e.getName().startsWith("META-INF/"));
            return false;
        }
    }

    /**
     * Returns the trimmed text of the first <name> element that has no nested element, or null
     * when there is none or xml is null. Because the first match is taken, callers strip nested
     * sections first.
     */
    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Returns the body of the first <name> element, or an empty string and never null, so chained
     * tag() calls return null instead of throwing.
     */
    static String section(String xml, String name) {
        Matcher m = Pattern.compile("(?s)<" + name + ">(.*?)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Versions are compared part by part after splitting on '.' and '-'. For example, 1.10 vs 1.9
     * compares 10 > 9 numerically and returns 1; a number beats a qualifier, so 1.1 > 1.rc; two
     * qualifiers compare as strings, so alpha01 < beta01.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[.-]"), y = b.split("[.-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
            if (p.equals(q)) continue;
            boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
            if (pn && qn) return Long.compare(Long.parseLong(p), Long.parseLong(q));
            if (p.isEmpty()) return qn ? -1 : 1;   // 1.0 < 1.0.1, 1.0 > 1.0-rc01
            if (q.isEmpty()) return pn ? 1 : -1;
            if (pn != qn) return pn ? 1 : -1;
            return p.compareTo(q);
        }
        return 0;
    }

    // ---------------------------------------------------------------- resource rewriting
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    /**
     * Matches <id>, <id name="x"/> and <id name="x">, but not a longer tag such as <identifier>;
     * group 2 keeps the self-closing slash.
     */
    static final Pattern ID_OPEN = Pattern.compile("<id(\\s[^>]*?)?(/?)>");
    /**
     * Matches an <attr> named android:..., whether self-closing or with a body; the body in group
     * 2 is discarded on rewrite.
     */
    static final Pattern FW_ATTR = Pattern.compile("<attr\\s([^>]*?\\bname=\"android:[^\"]+\"[^>]*?)\\s*(?:/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Percent values, optionally with %p, such as 50% or -12.5%p.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s[^>]*)>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    /**
     * Id items as they look after the <id> rewrite, used to find ids that are already declared.
     */
    static final Pattern ID_ITEM = Pattern.compile("<item\\b[^>]*\\btype=\"id\"[^>]*>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * Files are sorted so macro collection and duplicate warnings follow a fixed order.
     */
    static void patchResources(List<Path> resDirs) throws Exception {
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) {
            s.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(xmls::add);
        }
        // pass 1: collect <macro> definitions
        Map<String, String> macros = new HashMap<>();
        // Macros are collected only from values directories; a later definition with the same name
        // replaces an earlier one.
        for (Path p : xmls) {
            if (!isValues(p)) continue;
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // Ten rounds fully expand chains of macros up to ten levels deep. A reference to an
        // undefined macro throws and fails the build.
        for (int i = 0; i < 10; i++) // macros may reference macros
            for (Map.Entry<String, String> e : macros.entrySet()) e.setValue(inlineMacros(e.getValue(), macros));
        // pass 2: rewrite
        int changed = 0;
        // One map shared across all files and libraries, so duplicates are found between
        // libraries.
        Map<String, String> seen = new HashMap<>();
        for (Path p : xmls) {
            String s = read(p), t = s;
            if (isValues(p)) {
                t = MACRO.matcher(t).replaceAll("");
                // Example: <id name="x"/> becomes <item type="id" name="x"/>.
                t = ID_OPEN.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(
                        "<item type=\"id\"" + (mr.group(1) == null ? "" : mr.group(1)) + mr.group(2) + ">"));
                t = t.replace("</id>", "</item>");
                // Example: <dimen name="w">50%</dimen> becomes <item type="dimen" name="w"
                // format="fraction">50%</item>.
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\"$1 format=\"fraction\">$2</item>");
                // Example: <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>, and a body of enum or flag children is dropped too.
                t = FW_ATTR.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(
                        "<attr " + mr.group(1).replaceAll("\\s*\\bformat=\"[^\"]*\"", "").trim() + "/>"));
                // Duplicates are checked on the rewritten text, so ids already appear as items.
                warnDuplicates(p, t, seen);
            }
            // Macro references are inlined in every xml file, layouts and drawables included, not
            // only in values.
            if (t.contains("@macro/")) t = inlineMacros(t, macros);
            if (!t.equals(s)) { write(p, t); changed++; }
            // Extraction parses the file again from disk, so it has to run after the rewritten
            // text is written.
            if (t.contains("aapt:attr") || t.contains(AAPT_NS)) { extractInlineResources(p); changed++; }
        }
        // aapt1 needs ids to exist before they are referenced (aapt2 resolves forward @id/ references)
        for (Path r : resDirs) {
            // Ids are collected per res directory, so each library gets its own declaration file.
            Set<String> ids = new TreeSet<>();
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ID_REF.matcher(read(p));
                    while (m.find()) ids.add(m.group(1));
                }
            }
            // This scan runs after rewriting, so it sees <id> declarations already turned into
            // <item type="id">.
            try (Stream<Path> s = Files.walk(r)) { // drop ids the library already declares in values
                for (Path p : s.filter(x -> x.toString().endsWith(".xml") && isValues(x)).collect(Collectors.toList())) {
                    Matcher m = ID_ITEM.matcher(read(p));
                    while (m.find()) {
                        Matcher n = Pattern.compile("\\bname=\"([^\"]+)\"").matcher(m.group());
                        if (n.find()) ids.remove(n.group(1));
                    }
                }
            }
            if (ids.isEmpty()) continue;
            Files.createDirectories(r.resolve("values"));
            // Overwrites any existing aarres_ids.xml; an id declared only in a different library's
            // directory is still declared again here.
            write(r.resolve("values/aarres_ids.xml"), "<resources>\n" + ids.stream()
                    .map(i -> "<item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
        }
        System.out.printf("[AarRes] rewrote %d resource files (%d macros inlined)%n", changed, macros.size());
    }

    /**
     * Matches values, values-v21, values-night and so on, by the name of the parent directory.
     */
    static boolean isValues(Path p) {
        return p.getParent().getFileName().toString().startsWith("values");
    }

    /**
     * quoteReplacement keeps any $ or \ in a macro body literal in the output.
     */
    static String inlineMacros(String s, Map<String, String> macros) {
        return MACRO_REF.matcher(s).replaceAll(mr -> {
            String v = macros.get(mr.group(1));
            if (v == null) throw new IllegalStateException("undefined macro " + mr.group());
            return Matcher.quoteReplacement(v);
        });
    }

    /**
     * Only these element kinds are checked for duplicates; attr, declare-styleable and generic
     * item entries are not.
     */
    static final Pattern TOP_LEVEL = Pattern.compile(
            "<(string|color|dimen|bool|integer|style|drawable|fraction|plurals|string-array|integer-array|array)\\s[^>]*?\\bname=\"([^\"]+)\"");

    /** Libraries are overlaid in dependency-list order (first -S wins); warn when two define the same value resource. */
    static void warnDuplicates(Path p, String text, Map<String, String> seen) {
        // The key is qualifier/kind/name, e.g. values-v21/string/app_name, so values and
        // values-v21 never collide. A name repeated within the same res directory does not warn,
        // because prev then equals res.
        Path res = p.getParent().getParent();
        String qualifier = p.getParent().getFileName().toString();
        Matcher m = TOP_LEVEL.matcher(text);
        while (m.find()) {
            String key = qualifier + "/" + m.group(1) + "/" + m.group(2);
            String prev = seen.putIfAbsent(key, res.toString());
            if (prev != null && !prev.equals(res.toString()))
                System.out.println("[AarRes] WARNING: " + key + " defined in " + prev + " and " + res + " (first -S wins)");
        }
    }

    /** aapt2 "inline XML" (<aapt:attr name="android:x"><child/></aapt:attr>) -> separate file + reference. */
    static void extractInlineResources(Path file) throws Exception {
        // Namespace awareness is needed to find aapt:attr by its URI rather than by its prefix.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        List<Element> attrs = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) attrs.add((Element) list.item(i));
        // getElementsByTagNameNS returns document order, parents before descendants. After
        // reversing, a nested aapt:attr is moved into its own file before the element enclosing it
        // is copied, so no copy still holds inline XML.
        Collections.reverse(attrs); // innermost first
        // The resource type is the directory name without qualifiers: drawable-v24 gives drawable.
        String type = file.getParent().getFileName().toString().replaceFirst("-.*", "");
        String base = file.getFileName().toString().replaceFirst("\\.xml$", "");
        int n = 0;
        for (Element a : attrs) {
            Element child = null;
            for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element) { child = (Element) c; break; }
            if (child == null) continue;
            // Example: ic_foo.xml yields ic_foo__inline0.xml, ic_foo__inline1.xml, and so on, each
            // referenced as @drawable/ic_foo__inline0 and so on.
            String inlineName = base + "__inline" + (n++);
            Document d = f.newDocumentBuilder().newDocument();
            Element copy = (Element) d.importNode(child, true);
            d.appendChild(copy);
            // The extracted root no longer sits under the original root, so it needs its own
            // android namespace declaration.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            writeXml(d, file.resolveSibling(inlineName + ".xml"));
            Element parent = (Element) a.getParentNode();
            String attrName = a.getAttribute("name");
            String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
            // The prefix is resolved on the aapt:attr element, so android:drawable becomes an
            // attribute in the android namespace; an unprefixed name gets none.
            String ns = prefix == null ? null : a.lookupNamespaceURI(prefix);
            parent.setAttributeNS(ns, attrName, "@" + type + "/" + inlineName);
            parent.removeChild(a);
        }
        // The original file is written back with the references in place of the removed aapt:attr
        // elements.
        writeXml(doc, file);
    }

    static void writeXml(Document d, Path p) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    // ---------------------------------------------------------------- framework supplement
    static final Map<String, String> ATTR_FORMATS = Map.of("lStar", "float");
    static final String ANY_FORMAT = "reference|color|dimension|float|integer|boolean|fraction|string";

    /**
     * Public framework resources that exist in android-all (android.R) but not in the API 29 framework-res.apk,
     * compiled with aapt -x into a package named "android" with the real public ids. Passed to aapt with -I
     * BEFORE framework-res.apk (the first package of a group sizes the id tables).
     */
    static Path buildSupplement(Path out, Path framework, Path androidJar, String aapt) throws Exception {
        // existing holds type/name pairs found in framework-res; typeIds holds each type's upper
        // 16 id bits from the dump.
        Set<String> existing = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z-]+)/(\\S+): flags=0x([0-9a-f]+)");
        for (String line : run(List.of(aapt, "dump", "resources", framework.toString()), false).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            existing.add(m.group(2) + "/" + m.group(3));
            // id >>> 16 keeps the package and type bytes; android.R ids are shifted the same way
            // below, so both sides compare equal for the same type.
            typeIds.put(m.group(2), Integer.parseInt(m.group(1), 16) >>> 16);
        }
        StringBuilder defs = new StringBuilder(), pub = new StringBuilder();
        int count = 0;
        // A null parent means android.R can come only from androidJar and not from the classpath
        // of the running program.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidJar.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "bool", "integer", "id", "drawable", "fraction")) {
                Class<?> c;
                // A type with no R class in the jar is skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                // Keyed by id, so definitions and <public> entries come out in id order.
                TreeMap<Integer, String> missing = new TreeMap<>();
                for (var fld : c.getFields()) {
                    if (fld.getType() != int.class || !java.lang.reflect.Modifier.isStatic(fld.getModifiers())) continue;
                    String name = fld.getName();
                    int id = fld.getInt(null);
                    // skip names present in framework-res and ids outside the type's normal range (staged/flagged APIs)
                    if (!existing.contains(type + "/" + name) && (id >>> 16) == typeIds.getOrDefault(type, -1)) missing.put(id, name);
                }
                for (var e : missing.entrySet()) {
                    String n = e.getValue();
                    switch (type) {
                        // Placeholder values: the supplement exists only so that names resolve to
                        // the right ids when linking.
                        case "attr": defs.append("<attr name=\"" + n + "\" format=\"" + ATTR_FORMATS.getOrDefault(n, ANY_FORMAT) + "\"/>\n"); break;
                        case "color": case "drawable": defs.append("<" + type + " name=\"" + n + "\">#00000000</" + type + ">\n"); break;
                        case "dimen": defs.append("<dimen name=\"" + n + "\">0dp</dimen>\n"); break;
                        case "string": defs.append("<string name=\"" + n + "\">" + n + "</string>\n"); break;
                        case "bool": defs.append("<bool name=\"" + n + "\">false</bool>\n"); break;
                        case "integer": defs.append("<integer name=\"" + n + "\">0</integer>\n"); break;
                        case "fraction": defs.append("<fraction name=\"" + n + "\">0%</fraction>\n"); break;
                        case "id": defs.append("<item type=\"id\" name=\"" + n + "\"/>\n"); break;
                    }
                    // <public> pins each name to its android.R id; the -x flag below lets ids in
                    // the framework package be assigned.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, n, e.getKey()));
                    count++;
                }
            }
        }
        Path dir = out.resolve("android-supplement");
        Files.createDirectories(dir.resolve("res/values"));
        // The package name android puts these resources under the android: prefix when aapt
        // imports the apk with -I.
        write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        write(dir.resolve("res/values/values.xml"), "<resources>\n" + defs + pub + "</resources>\n");
        Path apk = out.resolve("android-supplement.apk");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        System.out.printf("[AarRes] framework supplement: %d public resources newer than %s%n", count, framework.getFileName());
        return apk;
    }

    // ---------------------------------------------------------------- utils
    static List<Path> paths(String s) {
        // Splits a comma-separated list, trims each part and drops empty parts, so "" yields an
        // empty list.
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Counts only regular files at any depth; a tree holding nothing but empty directories yields
     * false.
     */
    static boolean hasFiles(Path p) throws IOException {
        if (!Files.isDirectory(p)) return false;
        try (Stream<Path> s = Files.walk(p)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String s) throws IOException { Files.write(p, s.getBytes(StandardCharsets.UTF_8)); }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /** Runs a command; echo=true streams its output, otherwise returns it. Fails the build on non-zero exit. */
    static String run(List<String> cmd, boolean echo) throws Exception {
        // stderr is merged into stdout, so a single reader drains everything the process prints.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process pr = pb.start();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                // In echo mode, lines containing these two phrases are hidden; in capture mode
                // every line is kept.
                if (echo) { if (!l.contains("inconsistent") && !l.contains("beyond type entryCount")) System.out.println(l); }
                else sb.append(l).append('\n');
            }
        }
        // Waiting only after the output is fully read keeps a full pipe from blocking the process.
        int rc = pr.waitFor();
        // The error message names only the first two command words, e.g. "aapt package".
        if (rc != 0) throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
        return sb.toString();
    }
}

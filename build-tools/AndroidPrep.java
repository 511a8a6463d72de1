/*
 * Build step (run by exec-maven-plugin in generate-sources, Java 17 single-file program).
 * Maven puts no AAR on a class path, so this:
 *  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
 *  2. copies each AAR's res/ into target/aar-res, rewriting the aapt2-only constructs that Debian's aapt (v1) rejects;
 *  3. links src/main/res with them (app first) into target/resources.ap_ and writes R.java for app.alsavik.alsavik;
 *  4. writes an R class for every library package from its R.txt, with the ids of the linked table;
 *  5. writes com/android/tools/test_config.properties so Robolectric finds the manifest and resources.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every method is static and the class keeps no state between calls. main passes the paths from
 * step to step, and the order matters: AARs are unpacked before their res/ is copied, and aapt
 * links before any library R is written, because writeR takes its ids from the linked R.txt.
 */
public class AndroidPrep {
    /**
     * Libraries whose manifest declares this package are skipped when R classes are written,
     * because writeR would write to the same R.java path that aapt's -J output already fills. The
     * test config also names this package.
     */
    static final String APP_PACKAGE = "app.alsavik.alsavik";
    /**
     * Passed to aapt with -I, so references into the android: namespace resolve against this table
     * without its resources being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * name is the directory name built in extract; it names both the unpack directory and the
     * aar-res copy. dir holds the AAR's unzipped entries, where res/, R.txt and
     * AndroidManifest.xml are looked up.
     */
    record Lib(String name, Path dir) {}

    /**
     * args[0] must be the project directory. It is made absolute, so every path written to the
     * test config is absolute too.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Files.createDirectories(target.resolve("tmp"));
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        List<Path> mainAars = aars(target.resolve("aars-main.txt"));
        List<Path> testAars = aars(target.resolve("aars-test.txt"));
        // Both lists must be mutable for removeAll. An AAR listed for both scopes keeps only its
        // main entry, so its classes go only to target/classes and its res/ is still linked.
        testAars.removeAll(mainAars);

        List<Lib> libs = new ArrayList<>();
        // Only main AARs yield a Lib, so only their resources and R.txt reach aapt and writeR;
        // test AARs contribute classes alone.
        for (Path aar : mainAars) libs.add(extract(aar, target.resolve("aar-x"), classes));
        for (Path aar : testAars) extract(aar, target.resolve("aar-x"), testClasses);

        List<String> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // The app's res/ goes first because aapt takes the first match among -S directories, so an
        // app resource overrides a library one of the same type and name.
        if (Files.isDirectory(appRes)) resDirs.add(appRes.toString());
        Path aarRes = target.resolve("aar-res");
        // Cleared on every run, so the res/ of an AAR that is no longer listed leaves no copy
        // behind.
        deleteTree(aarRes);
        for (Lib lib : libs) {
            Path res = lib.dir().resolve("res");
            if (!Files.isDirectory(res) || isEmpty(res)) continue;
            Path out = aarRes.resolve(lib.name());
            copyRes(res, out);
            resDirs.add(out.toString());
        }

        Path rSrc = target.resolve("generated-sources/r");
        // Cleared so that R classes of libraries no longer present are not compiled.
        deleteTree(rSrc);
        Files.createDirectories(rSrc);
        Path rTxtDir = target.resolve("r-txt");
        Files.createDirectories(rTxtDir);
        // -f overwrites resources.ap_, -m puts R.java under package directories in -J,
        // --auto-add-overlay lets later -S directories add resources the earlier ones lack, and
        // --output-text-symbols writes the linked R.txt that readSymbols loads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString(), "-J", rSrc.toString(),
                "--output-text-symbols", rTxtDir.toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO sends aapt's messages to the build log. A nonzero exit stops the step before
        // any library R class or the test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Keys are "type name", e.g. "string title", mapped to the id text the linked table
        // assigned.
        Map<String, String> ids = readSymbols(rTxtDir.resolve("R.txt"));
        // TreeMap keeps packages sorted; AARs that share a package merge their symbols into one
        // list and so into one R class.
        Map<String, List<String[]>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            Path rTxt = lib.dir().resolve("R.txt");
            String pkg = manifestPackage(lib.dir().resolve("AndroidManifest.xml"));
            // A missing manifest, a missing package attribute, the app's own package or a missing
            // R.txt each skip the library.
            if (pkg == null || pkg.equals(APP_PACKAGE) || !Files.exists(rTxt)) continue;
            List<String[]> entries = byPackage.computeIfAbsent(pkg, k -> new ArrayList<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] e = parseSymbol(line);
                if (e != null) entries.add(e);
            }
        }
        for (Map.Entry<String, List<String[]>> e : byPackage.entrySet()) writeR(rSrc, e.getKey(), e.getValue(), ids);

        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // android_merged_assets is written only when the assets directory exists, matching the -A
        // flag given to aapt.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + (Files.isDirectory(assets) ? "android_merged_assets=" + assets + "\n" : "")
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** The AARs listed (path-separated) by dependency:build-classpath. */
    static List<Path> aars(Path list) throws IOException {
        // A missing list gives an empty mutable list, which main's removeAll needs.
        if (!Files.exists(list)) return new ArrayList<>();
        // An empty file yields one empty string, which the .aar filter drops. Sorting fixes the
        // extraction and -S order, so among libraries the one whose path sorts first wins a
        // resource name clash.
        return Arrays.stream(Files.readString(list).trim().split(File.pathSeparator))
                .filter(s -> s.endsWith(".aar")).map(Paths::get).sorted().collect(Collectors.toCollection(ArrayList::new));
    }

    static Lib extract(Path aar, Path into, Path classes) throws IOException {
        // Joins the directory three levels up with the file name minus .aar; in a Maven repository
        // layout, …/com/foo/bar/v/bar-v.aar gives foo.bar-v.
        String name = aar.getParent().getParent().getParent().getFileName() + "." + aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        Path stamp = dir.resolve(".done");
        // The AAR is unpacked again when the stamp is missing or older than the AAR file.
        if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
            // Deleting first keeps entries dropped from a newer AAR from surviving.
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, n -> true);
            // The stamp is written last, so an interrupted unzip leaves none and the next run
            // starts over.
            Files.writeString(stamp, "");
        }
        // This marker lives inside the classes directory, so cleaning that directory also forces
        // the jars to be merged again.
        Path classesStamp = classes.resolve("META-INF/aars/" + name);
        if (!Files.exists(classesStamp)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libsDir = dir.resolve("libs");
            // classes.jar is merged before the libs/ jars, which go in name order.
            // REPLACE_EXISTING lets later jars overwrite, so a class present in several ends up
            // from the last jar that holds it.
            if (Files.isDirectory(libsDir)) jars.addAll(listJars(libsDir));
            for (Path jar : jars) {
                // Each jar's manifest and signature files are left out, so none of them ends up
                // describing the merged directory; the match ignores case.
                unzip(Files.newInputStream(jar), classes, n -> !n.equalsIgnoreCase("META-INF/MANIFEST.MF")
                        && !n.matches("(?i)META-INF/.*\\.(SF|RSA|DSA)"));
            }
            Files.createDirectories(classesStamp.getParent());
            Files.writeString(classesStamp, "");
        }
        return new Lib(name, dir);
    }

    static List<Path> listJars(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList());
        }
    }

    interface NameFilter { boolean accept(String name); }

    /**
     * Takes ownership of in, since closing the ZipInputStream also closes the stream passed in.
     */
    static void unzip(InputStream in, Path into, NameFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                // A name that normalizes to a path outside into, whether through .. segments or as
                // an absolute path, is skipped.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry's bytes, because the zip stream ends at the entry
                // boundary.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Returns true when no regular file exists anywhere beneath dir, even if subdirectories do.
     */
    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.noneMatch(Files::isRegularFile);
        }
    }

    /**
     * Matches an empty id declaration, either self-closing or with an empty body, e.g. <id
     * name="x"/>, and captures the name; an id with text inside doesn't match.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * DOTALL lets a body span lines, and the lazy .*? ends each match at its own </macro>.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    /**
     * Includes the leading whitespace, so removing it leaves the tag well formed: <attr
     * name="android:textSize" format="dimension"/> becomes <attr name="android:textSize"/>.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * A dimen whose text ends with %, e.g. <dimen name="w">50%</dimen>, is rewritten as <item
     * name="w" type="dimen">50%</item>.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    /** Copies an AAR's res/, rewriting what aapt v1 can't read. */
    static void copyRes(Path res, Path out) throws IOException {
        // Macros are gathered from every values file before any file is written, so a macro
        // defined in one file expands in all of them. A name defined twice keeps the last one
        // walked.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                text = ID_TAG.matcher(text).replaceAll("<item name=\"$1\" type=\"id\"/>");
                // Macro definitions are removed here; their uses are expanded below, in every XML
                // file.
                text = MACRO.matcher(text).replaceAll("");
                // Only the matched tag loses its format attribute; quoteReplacement keeps any $ or
                // \ in that tag literal.
                text = ANDROID_ATTR.matcher(text).replaceAll(m -> Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
            } else {
                // Outside values folders, quoted @id/ references become @+id/, so an id first
                // referenced in such a file is declared there.
                text = text.replace("\"@id/", "\"@+id/");
            }
            // Plain text replacement with the trimmed body, applied to values and non-values XML
            // alike.
            for (Map.Entry<String, String> m : macros.entrySet()) text = text.replace("@macro/" + m.getKey(), m.getValue());
            Files.writeString(dest, text, StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first package="..." found anywhere in the text, or null when the file or the
     * match is absent.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** [javaType, resType, name, value] */
    static String[] parseSymbol(String line) {
        // The split limit of 4 keeps an int[] value such as { a, b } whole in the last part; blank
        // or short lines give null.
        String[] parts = line.trim().split(" ", 4);
        if (parts.length < 4) return null;
        return parts;
    }

    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] e = parseSymbol(line);
            if (e != null) ids.put(e[1] + " " + e[2], e[3]);
        }
        return ids;
    }

    static void writeR(Path rSrc, String pkg, List<String[]> entries, Map<String, String> ids) throws IOException {
        // TreeMaps sort the nested classes by resource type and the fields by name. An entry
        // repeated across AARs of one package keeps the last one.
        Map<String, Map<String, String[]>> byType = new TreeMap<>();
        for (String[] e : entries) byType.computeIfAbsent(e[1], k -> new TreeMap<>()).put(e[2], e);
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String[]>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String[] e : t.getValue().values()) {
                // The linked table's id wins. A symbol it lacks keeps the library's own value, and
                // R.txt text like { a, b } is already valid as a Java array initializer.
                String value = ids.getOrDefault(e[1] + " " + e[2], e[3]);
                if (e[0].equals("int[]")) {
                    sb.append("    public static final int[] ").append(e[2]).append(" = ")
                            .append(value).append(";\n");
                } else {
                    sb.append("    public static final int ").append(e[2]).append(" = ").append(value).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path out = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so every directory is empty when it
            // is deleted; a missing path is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

// Android "library project" support for a plain Maven build (run by gmavenplus in generate-sources).
//  1. unpack every AAR dependency (direct + transitive) into target/aars/<groupId>_<artifactId>/
//  2. extract its classes.jar + libs/*.jar into target/classes (test-scoped AARs: target/test-classes)
//  3. run aapt once: R.java for the app package + every library/own package (--extra-packages),
//     and the compiled resource package target/resources.ap_ (same run => identical resource ids)
//  4. write com/android/tools/test_config.properties so Robolectric (binary resources) uses it
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def p = project.properties
File base = project.basedir
File targetDir = new File(project.build.directory)
File aarsDir = new File(targetDir, 'aars')
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File rDir = new File(targetDir, 'generated-sources/r')
File apFile = new File(targetDir, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')

def unzip = { File zip, File dest, Closure<Boolean> accept ->
    String root = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.directory || !accept(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(root)) throw new IllegalStateException("bad zip entry ${e.name} in ${zip}")
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}
def manifestPackage = { File f ->
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}

List<File> resDirs = []
List<File> assetDirs = []
LinkedHashSet<String> packages = []
// Maven's resolution order (pre-order: a direct dependency comes before its own dependencies)
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarsDir, "${a.groupId}_${a.artifactId}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        unzip(a.file, dir, { true })
        stamp.text = a.file.path
    }
    boolean testOnly = a.scope == 'test'
    File classesOut = testOnly ? testClassesDir : classesDir
    List<File> jars = [new File(dir, 'classes.jar')]
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.eachFileMatch(~/.*\.jar/) { jars << it }
    jars.findAll { it.isFile() }.each { jar -> unzip(jar, classesOut, { String n -> n != 'META-INF/MANIFEST.MF' }) }
    File assets = new File(dir, 'assets')
    if (!testOnly && assets.isDirectory()) assetDirs << assets
    File res = new File(dir, 'res')
    if (!testOnly && res.isDirectory() && res.list().length > 0) {
        resDirs << res
        packages << manifestPackage(new File(dir, 'AndroidManifest.xml'))
    }
    log.info("AAR ${a.groupId}:${a.artifactId}:${a.version} (${a.scope})" + (res.isDirectory() && !testOnly ? " res, package ${manifestPackage(new File(dir, 'AndroidManifest.xml'))}" : ''))
}
(p['own.extra.packages'] ?: '').split(':').findAll { it }.each { packages << it }

rDir.mkdirs()
List<String> cmd = [p['aapt'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path, '-I', p['framework.res'], '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }          // first -S wins on conflicts: app, then libraries
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
assetDirs.each { cmd += ['-A', it.path] }        // aapt 1 accepts several -A (e.g. materialdrawer's icon font)
cmd += ['-J', rDir.path, '--extra-packages', packages.join(':'), '-F', apFile.path]
log.info('aapt extra packages: ' + packages.join(':'))
log.debug(cmd.join(' '))
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = proc.inputStream.text
int rc = proc.waitFor()
if (out.trim()) log.info(out.trim())
if (rc != 0) throw new IllegalStateException("aapt failed (exit ${rc}):\n${cmd.join(' ')}\n${out}")
project.addCompileSourceRoot(rDir.path)

new File(targetDir, 'tmp').mkdirs()   // surefire's -Djava.io.tmpdir (Robolectric extracts ~190 MB of fonts/ICU there)

File cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """\
android_merged_manifest=${manifest.path}
android_merged_resources=${appRes.path}
android_merged_assets=${appAssets.path}
android_resource_apk=${apFile.path}
android_custom_package=${manifestPackage(manifest)}
"""

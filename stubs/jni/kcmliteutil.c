/*
 * Stand-in for the app's native library kcmliteutil (libkcmliteutil.so), which is not there.
 * Only the natives that the junk scans and the CPU watcher call, doing that work on this
 * machine's files and /proc:
 *   com.alterel.util.FileUtil   a(String, INameFilter, long[]), a(String, int, IProgressCtrl,
 *                               List, List), the 14-argument c(List, ...), e(String)
 *   com.alterel.util.Process    getPids, readProcFile
 * Times handed to the Java filters are in milliseconds, as java.io.File gives them.
 * Built by the pom with gcc into target/native, found through java.library.path.
 */
#include <jni.h>

#include <dirent.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <unistd.h>

#define PATH_BUF 4096

static jlong mtime_ms(const struct stat *st) {
    return (jlong) st->st_mtim.tv_sec * 1000 + st->st_mtim.tv_nsec / 1000000;
}

static jlong now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (jlong) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* dir + "/" + name into buf; 0 when it does not fit. */
static int join(char *buf, const char *dir, const char *name) {
    size_t n = strlen(dir);
    int len = snprintf(buf, PATH_BUF, (n > 0 && dir[n - 1] == '/') ? "%s%s" : "%s/%s", dir, name);
    return len > 0 && len < PATH_BUF;
}

static int is_dot(const char *name) {
    return name[0] == '.' && (name[1] == 0 || (name[1] == '.' && name[2] == 0));
}

static int is_stop(JNIEnv *env, jobject ctrl) {
    if (ctrl == NULL) {
        return 0;
    }
    jclass cls = (*env)->GetObjectClass(env, ctrl);
    jmethodID m = (*env)->GetMethodID(env, cls, "isStop", "()Z");
    (*env)->DeleteLocalRef(env, cls);
    return (*env)->CallBooleanMethod(env, ctrl, m) || (*env)->ExceptionCheck(env);
}

static void list_add(JNIEnv *env, jobject list, const char *text) {
    if (list == NULL) {
        return;
    }
    jclass cls = (*env)->FindClass(env, "java/util/List");
    jmethodID add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    jstring s = (*env)->NewStringUTF(env, text);
    (*env)->CallBooleanMethod(env, list, add, s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

static int list_contains(JNIEnv *env, jobject list, const char *text) {
    if (list == NULL) {
        return 0;
    }
    jclass cls = (*env)->FindClass(env, "java/util/List");
    jmethodID contains = (*env)->GetMethodID(env, cls, "contains", "(Ljava/lang/Object;)Z");
    jstring s = (*env)->NewStringUTF(env, text);
    int r = (*env)->CallBooleanMethod(env, list, contains, s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
    return r;
}

static void add_long(JNIEnv *env, jlongArray array, jsize index, jlong value) {
    if (array != NULL && (*env)->GetArrayLength(env, array) > index) {
        jlong v;
        (*env)->GetLongArrayRegion(env, array, index, 1, &v);
        v += value;
        (*env)->SetLongArrayRegion(env, array, index, 1, &v);
    }
}

/* ---- FileUtil.e(String): bytes of every file in the tree ---- */

static jlong tree_size(const char *path) {
    struct stat st;
    if (lstat(path, &st) != 0) {
        return 0;
    }
    if (S_ISLNK(st.st_mode) && stat(path, &st) != 0) {
        return 0;
    }
    if (!S_ISDIR(st.st_mode)) {
        return S_ISREG(st.st_mode) ? st.st_size : 0;
    }
    DIR *dir = opendir(path);
    if (dir == NULL) {
        return 0;
    }
    jlong total = 0;
    char child[PATH_BUF];
    struct dirent *e;
    while ((e = readdir(dir)) != NULL) {
        struct stat cst;
        if (is_dot(e->d_name) || !join(child, path, e->d_name) || lstat(child, &cst) != 0) {
            continue;
        }
        /* a linked folder is not followed, so a link loop can't make the walk endless */
        if (S_ISDIR(cst.st_mode)) {
            total += tree_size(child);
        } else if (S_ISLNK(cst.st_mode)) {
            if (stat(child, &cst) == 0 && S_ISREG(cst.st_mode)) {
                total += cst.st_size;
            }
        } else if (S_ISREG(cst.st_mode)) {
            total += cst.st_size;
        }
    }
    closedir(dir);
    return total;
}

JNIEXPORT jlong JNICALL Java_com_alterel_util_FileUtil_e__Ljava_lang_String_2(
        JNIEnv *env, jclass cls, jstring jpath) {
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    jlong total = tree_size(path);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return total;
}

/* ---- FileUtil.a(String, INameFilter, long[]): one folder's names ---- */

typedef struct {
    char **items;
    int count;
    int cap;
} names_t;

static void names_add(names_t *n, const char *name) {
    if (n->count == n->cap) {
        n->cap = n->cap ? n->cap * 2 : 16;
        n->items = realloc(n->items, n->cap * sizeof(char *));
    }
    n->items[n->count++] = strdup(name);
}

static void names_free(names_t *n) {
    for (int i = 0; i < n->count; i++) {
        free(n->items[i]);
    }
    free(n->items);
}

static jobjectArray names_to_java(JNIEnv *env, names_t *n) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray array = (*env)->NewObjectArray(env, n->count, string, NULL);
    for (int i = 0; i < n->count; i++) {
        jstring s = (*env)->NewStringUTF(env, n->items[i]);
        (*env)->SetObjectArrayElement(env, array, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    names_free(n);
    return array;
}

/*
 * The names in the folder, folders apart from files, that the filter accepts (all without one);
 * a filter that needs the state hears each accepted file's path, size and time. sizes gets the
 * folders seen added to [0] and the files seen to [1]. Null when the folder can't be listed.
 */
JNIEXPORT jobject JNICALL Java_com_alterel_util_FileUtil_a__Ljava_lang_String_2Lcom_alterel_util_INameFilter_2_3J(
        JNIEnv *env, jclass cls, jstring jdir, jobject filter, jlongArray sizes) {
    const char *dirpath = (*env)->GetStringUTFChars(env, jdir, NULL);
    DIR *dir = opendir(dirpath);
    if (dir == NULL) {
        (*env)->ReleaseStringUTFChars(env, jdir, dirpath);
        return NULL;
    }
    jmethodID accept = NULL, onFile = NULL;
    int needState = 0;
    if (filter != NULL) {
        jclass fcls = (*env)->GetObjectClass(env, filter);
        accept = (*env)->GetMethodID(env, fcls, "accept", "(Ljava/lang/String;Ljava/lang/String;Z)Z");
        onFile = (*env)->GetMethodID(env, fcls, "onFile", "(Ljava/lang/String;JJ)V");
        jmethodID need = (*env)->GetMethodID(env, fcls, "needState", "()Z");
        needState = (*env)->CallBooleanMethod(env, filter, need);
        (*env)->DeleteLocalRef(env, fcls);
    }
    names_t dirs = {0}, files = {0};
    long folders = 0, plain = 0;
    char child[PATH_BUF];
    struct dirent *e;
    while ((e = readdir(dir)) != NULL && !(*env)->ExceptionCheck(env)) {
        struct stat st;
        if (is_dot(e->d_name) || !join(child, dirpath, e->d_name)) {
            continue;
        }
        int ok = stat(child, &st) == 0;
        int isDir = ok && S_ISDIR(st.st_mode);
        if (isDir) {
            folders++;
        } else {
            plain++;
        }
        if (filter != NULL) {
            jstring name = (*env)->NewStringUTF(env, e->d_name);
            int accepted = (*env)->CallBooleanMethod(env, filter, accept, jdir, name, (jboolean) !isDir);
            (*env)->DeleteLocalRef(env, name);
            if (!accepted || (*env)->ExceptionCheck(env)) {
                continue;
            }
            if (needState && ok && S_ISREG(st.st_mode)) {
                jstring full = (*env)->NewStringUTF(env, child);
                (*env)->CallVoidMethod(env, filter, onFile, full, (jlong) st.st_size, mtime_ms(&st));
                (*env)->DeleteLocalRef(env, full);
            }
        }
        names_add(isDir ? &dirs : &files, e->d_name);
    }
    closedir(dir);
    (*env)->ReleaseStringUTFChars(env, jdir, dirpath);
    if ((*env)->ExceptionCheck(env)) {
        names_free(&dirs);
        names_free(&files);
        return NULL;
    }
    add_long(env, sizes, 0, folders);
    add_long(env, sizes, 1, plain);
    jobjectArray jdirs = names_to_java(env, &dirs);
    jobjectArray jfiles = names_to_java(env, &files);
    jclass rcls = (*env)->FindClass(env, "com/alterel/util/ScanResult");
    jobject result = (*env)->AllocObject(env, rcls);
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, rcls, "dirs", "[Ljava/lang/String;"), jdirs);
    (*env)->SetObjectField(env, result, (*env)->GetFieldID(env, rcls, "files", "[Ljava/lang/String;"), jfiles);
    return result;
}

/* ---- FileUtil.a(String, int, IProgressCtrl, List, List): is the tree empty of files ---- */

/*
 * 1 when no file lies in the folder down to depth levels. A folder at the depth limit is not
 * listed: it counts as not known to be empty and goes into deeper (when given). Paths in skip
 * are left out. 0 otherwise, also when stopped or unreadable.
 */
static int empty_tree(JNIEnv *env, const char *path, int depth, jobject ctrl, jobject deeper, jobject skip) {
    if (depth <= 0) {
        list_add(env, deeper, path);
        return 0;
    }
    DIR *dir = opendir(path);
    if (dir == NULL) {
        return 0;
    }
    int empty = 1;
    char child[PATH_BUF];
    struct dirent *e;
    while ((e = readdir(dir)) != NULL) {
        struct stat st;
        if (is_stop(env, ctrl)) {
            empty = 0;
            break;
        }
        if (is_dot(e->d_name) || !join(child, path, e->d_name) || list_contains(env, skip, child)) {
            continue;
        }
        if (lstat(child, &st) != 0 || !S_ISDIR(st.st_mode)) {
            empty = 0;
            if (deeper == NULL) {
                break;
            }
        } else if (!empty_tree(env, child, depth - 1, ctrl, deeper, skip)) {
            empty = 0;
            if (deeper == NULL) {
                break;
            }
        }
    }
    closedir(dir);
    return empty;
}

JNIEXPORT jboolean JNICALL Java_com_alterel_util_FileUtil_a__Ljava_lang_String_2ILcom_alterel_util_IProgressCtrl_2Ljava_util_List_2Ljava_util_List_2(
        JNIEnv *env, jclass cls, jstring jpath, jint depth, jobject ctrl, jobject tips, jobject filters) {
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int empty = empty_tree(env, path, depth, ctrl, tips, filters);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return (jboolean) (empty && !(*env)->ExceptionCheck(env));
}

/* ---- FileUtil.c(List, int, boolean, ...): sizes of the paths, old files apart ---- */

typedef struct {
    JNIEnv *env;
    jobject ctrl;
    jlongArray sizes;       /* [0] bytes, [1] folders, [2] files */
    jlongArray oldSizes;    /* [0] bytes, [1] files older than the age limit */
    jobject deeper;         /* folders at the depth limit, for a later pass */
    jobject oldFiles;       /* paths of the old files */
    jobject filter;         /* ScanFilter: accept(path, time), onFile(path, size, time) */
    jmethodID accept, onFile;
    int limited;
    int aged;
    jlong oldBefore;
    int oldToFilter;
    int foundOld;
    int stopped;
} walk_t;

static void walk_file(walk_t *w, const char *path, const struct stat *st) {
    JNIEnv *env = w->env;
    jlong time = mtime_ms(st);
    jstring jpath = (*env)->NewStringUTF(env, path);
    if (w->filter != NULL && (!(*env)->CallBooleanMethod(env, w->filter, w->accept, jpath, time)
            || (*env)->ExceptionCheck(env))) {
        (*env)->DeleteLocalRef(env, jpath);
        return;
    }
    add_long(env, w->sizes, 2, 1);
    add_long(env, w->sizes, 0, st->st_size);
    int tell = 1;
    if (w->aged) {
        int old = time < w->oldBefore;
        if (old) {
            w->foundOld = 1;
            add_long(env, w->oldSizes, 0, st->st_size);
            add_long(env, w->oldSizes, 1, 1);
            list_add(env, w->oldFiles, path);
        }
        tell = old == w->oldToFilter;
    }
    if (tell && w->filter != NULL) {
        (*env)->CallVoidMethod(env, w->filter, w->onFile, jpath, (jlong) st->st_size, time);
    }
    (*env)->DeleteLocalRef(env, jpath);
}

/* The folder is counted; it is listed unless the depth limit is reached, where it is handed on. */
static void walk_dir(walk_t *w, const char *path, int depth) {
    add_long(w->env, w->sizes, 1, 1);
    if (w->limited && depth <= 0) {
        list_add(w->env, w->deeper, path);
        return;
    }
    DIR *dir = opendir(path);
    if (dir == NULL) {
        return;
    }
    char child[PATH_BUF];
    struct dirent *e;
    while ((e = readdir(dir)) != NULL) {
        struct stat st;
        if (is_stop(w->env, w->ctrl)) {
            w->stopped = 1;
            break;
        }
        if (is_dot(e->d_name) || !join(child, path, e->d_name) || lstat(child, &st) != 0) {
            continue;
        }
        if (S_ISDIR(st.st_mode)) {
            walk_dir(w, child, depth - 1);
        } else if (S_ISREG(st.st_mode) || (S_ISLNK(st.st_mode) && stat(child, &st) == 0 && S_ISREG(st.st_mode))) {
            walk_file(w, child, &st);
        }
        if (w->stopped || (*w->env)->ExceptionCheck(w->env)) {
            w->stopped = 1;
            break;
        }
    }
    closedir(dir);
}

/*
 * Walks each path of paths (a file or a folder) depth levels deep when limited, else the whole
 * tree: sizes gets the bytes, folders and files that the filter accepts. With an age limit
 * (aged, ageDays), files older than it add to oldSizes and their paths go into oldFiles; the
 * filter hears of the old files when oldToFilter is set, else of the newer ones; without one
 * it hears of every file. True when an old file was found. The two white-list switches take no
 * part here (the one caller passes false).
 */
JNIEXPORT jboolean JNICALL Java_com_alterel_util_FileUtil_c__Ljava_util_List_2IZZIZLcom_alterel_util_IProgressCtrl_2_3J_3JLjava_util_List_2Ljava_util_List_2Lcom_alterel_util_ScanFilter_2ZZ(
        JNIEnv *env, jclass cls, jobject paths, jint depth, jboolean limited, jboolean aged,
        jint ageDays, jboolean oldToFilter, jobject ctrl, jlongArray sizes, jlongArray oldSizes,
        jobject deeper, jobject oldFiles, jobject filter, jboolean whiteApp, jboolean whiteStack) {
    walk_t w = {0};
    w.env = env;
    w.ctrl = ctrl;
    w.sizes = sizes;
    w.oldSizes = oldSizes;
    w.deeper = deeper;
    w.oldFiles = oldFiles;
    w.filter = filter;
    w.limited = limited;
    w.aged = aged;
    w.oldBefore = now_ms() - (jlong) ageDays * 24 * 3600 * 1000;
    w.oldToFilter = oldToFilter;
    if (filter != NULL) {
        jclass fcls = (*env)->GetObjectClass(env, filter);
        w.accept = (*env)->GetMethodID(env, fcls, "accept", "(Ljava/lang/String;J)Z");
        w.onFile = (*env)->GetMethodID(env, fcls, "onFile", "(Ljava/lang/String;JJ)V");
        (*env)->DeleteLocalRef(env, fcls);
    }
    jclass lcls = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, lcls, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, lcls, "get", "(I)Ljava/lang/Object;");
    jint count = paths == NULL ? 0 : (*env)->CallIntMethod(env, paths, size);
    for (jint i = 0; i < count && !w.stopped; i++) {
        jstring jpath = (jstring) (*env)->CallObjectMethod(env, paths, get, i);
        if (jpath == NULL) {
            continue;
        }
        const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
        struct stat st;
        if (stat(path, &st) == 0) {
            if (S_ISDIR(st.st_mode)) {
                walk_dir(&w, path, depth);
            } else if (S_ISREG(st.st_mode)) {
                walk_file(&w, path, &st);
            }
        }
        (*env)->ReleaseStringUTFChars(env, jpath, path);
        (*env)->DeleteLocalRef(env, jpath);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    return (jboolean) w.foundOld;
}

/* ---- Process.getPids(String, int[]) ---- */

/*
 * The numeric names in the folder (/proc, /proc/PID/task) as ids. The given array is used when
 * it has room, else a new one; slots past the last id hold -1.
 */
JNIEXPORT jintArray JNICALL Java_com_alterel_util_Process_getPids(
        JNIEnv *env, jclass cls, jstring jpath, jintArray last) {
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    DIR *dir = opendir(path);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (dir == NULL) {
        return NULL;
    }
    jint *ids = NULL;
    jsize count = 0, cap = 0;
    struct dirent *e;
    while ((e = readdir(dir)) != NULL) {
        const char *p = e->d_name;
        while (*p >= '0' && *p <= '9') {
            p++;
        }
        if (*p != 0 || p == e->d_name) {
            continue;
        }
        if (count == cap) {
            cap = cap ? cap * 2 : 64;
            ids = realloc(ids, cap * sizeof(jint));
        }
        ids[count++] = (jint) atoi(e->d_name);
    }
    closedir(dir);
    jsize length = last != NULL ? (*env)->GetArrayLength(env, last) : 0;
    jintArray array = last;
    if (length < count) {
        length = count;
        array = (*env)->NewIntArray(env, length);
    }
    if (count > 0) {
        (*env)->SetIntArrayRegion(env, array, 0, count, ids);
    }
    for (jsize i = count; i < length; i++) {
        jint none = -1;
        (*env)->SetIntArrayRegion(env, array, i, 1, &none);
    }
    free(ids);
    return array;
}

/* ---- Process.readProcFile(String, int[], String[], long[], float[]) ---- */

#define PROC_TERM_MASK 0xff
#define PROC_COMBINE 0x100
#define PROC_PARENS 0x200
#define PROC_QUOTES 0x400
#define PROC_CHAR 0x800
#define PROC_OUT_STRING 0x1000
#define PROC_OUT_LONG 0x2000
#define PROC_OUT_FLOAT 0x4000

/*
 * Splits the text by the format, one entry a field: the low byte is the character that ends the
 * field, PROC_PARENS a field in parentheses (up to the last ')'), PROC_QUOTES one in quotes,
 * PROC_COMBINE runs of the end character as one; fields marked PROC_OUT_* are handed out in
 * turn, the n-th marked field into slot n of the array of its kind. False when the text ends
 * before the format does.
 */
static jboolean parse_fields(JNIEnv *env, char *buf, int end, jintArray format,
        jobjectArray outStrings, jlongArray outLongs, jfloatArray outFloats) {
    jsize nf = (*env)->GetArrayLength(env, format);
    jsize ns = outStrings ? (*env)->GetArrayLength(env, outStrings) : 0;
    jsize nl = outLongs ? (*env)->GetArrayLength(env, outLongs) : 0;
    jsize nr = outFloats ? (*env)->GetArrayLength(env, outFloats) : 0;
    jint *modes = (*env)->GetIntArrayElements(env, format, NULL);
    int i = 0, di = 0;
    jboolean ok = JNI_TRUE;
    for (jsize fi = 0; fi < nf; fi++) {
        jint mode = modes[fi];
        if (mode & PROC_PARENS) {
            i++;
        } else if (mode & PROC_QUOTES) {
            if (i < end && buf[i] == '"') {
                i++;
            } else {
                mode &= ~PROC_QUOTES;
            }
        }
        char term = (char) (mode & PROC_TERM_MASK);
        int start = i;
        if (i >= end) {
            ok = JNI_FALSE;
            break;
        }
        int stop = -1;
        if (mode & PROC_PARENS) {
            int close = end - 1;
            while (close >= i && buf[close] != ')') {
                close--;
            }
            i = close >= start ? close : end;
            stop = i;
            i++;
        } else if (mode & PROC_QUOTES) {
            while (i < end && buf[i] != '"') {
                i++;
            }
            stop = i;
            i++;
        }
        while (i < end && buf[i] != term) {
            i++;
        }
        if (stop < 0) {
            stop = i;
        }
        if (i < end) {
            i++;
            if (mode & PROC_COMBINE) {
                while (i < end && buf[i] == term) {
                    i++;
                }
            }
        }
        if (mode & (PROC_OUT_FLOAT | PROC_OUT_LONG | PROC_OUT_STRING)) {
            char saved = buf[stop];
            buf[stop] = 0;
            if ((mode & PROC_OUT_FLOAT) && di < nr) {
                jfloat f = strtof(buf + start, NULL);
                (*env)->SetFloatArrayRegion(env, outFloats, di, 1, &f);
            }
            if ((mode & PROC_OUT_LONG) && di < nl) {
                jlong l = (mode & PROC_CHAR) ? (jlong) buf[start] : (jlong) strtoll(buf + start, NULL, 10);
                (*env)->SetLongArrayRegion(env, outLongs, di, 1, &l);
            }
            if ((mode & PROC_OUT_STRING) && di < ns) {
                jstring s = (*env)->NewStringUTF(env, buf + start);
                (*env)->SetObjectArrayElement(env, outStrings, di, s);
                (*env)->DeleteLocalRef(env, s);
            }
            buf[stop] = saved;
            di++;
        }
    }
    (*env)->ReleaseIntArrayElements(env, format, modes, JNI_ABORT);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_alterel_util_Process_readProcFile(
        JNIEnv *env, jclass cls, jstring jfile, jintArray format,
        jobjectArray outStrings, jlongArray outLongs, jfloatArray outFloats) {
    const char *file = (*env)->GetStringUTFChars(env, jfile, NULL);
    int fd = open(file, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, jfile, file);
    if (fd < 0) {
        return JNI_FALSE;
    }
    char buf[4096];
    int len = 0;
    ssize_t n;
    while (len < (int) sizeof(buf) - 1 && (n = read(fd, buf + len, sizeof(buf) - 1 - len)) > 0) {
        len += (int) n;
    }
    close(fd);
    if (len <= 0) {
        return JNI_FALSE;
    }
    buf[len] = 0;
    return parse_fields(env, buf, len, format, outStrings, outLongs, outFloats);
}

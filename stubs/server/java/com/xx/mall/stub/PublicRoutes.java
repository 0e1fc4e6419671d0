// Stand-in for the mall's server (test/start-time replacement): public/* (pages by type, image upload) and version/version.
package com.xx.mall.stub;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PublicRoutes {

    static void register(MallServer s) {
        MallState st = s.state;
        // type: 1 home banners (content = image path), 4 user agreement, 5 wholesale intro, 6 canteen intro,
        // 7 merchant page, 8 about, 10 hotline number, 11 FAQ, 12 coupon rules, 13 member rules,
        // 14 wallet rules, 15 points rules, 16 invitation rules, 17 privacy agreement
        s.route("public", "indexSetList", req -> {
            int type = req.intParam("type", -1);
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (MallState.Page p : st.pages) {
                    if (p.type == type) {
                        list.add(Reply.map("title", p.title, "content", p.content));
                    }
                }
            }
            if (list.isEmpty()) {
                throw Reply.refuse("暂无内容");
            }
            return Reply.ok(list);
        });
        s.route("public", "uploadImage", req -> {
            // parts by name ("file0", "file1", ...) in order
            Map<String, byte[]> files = new TreeMap<>(req.files());
            if (files.isEmpty()) {
                throw Reply.refuse("请选择图片");
            }
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                String original = req.fileName(f.getKey());
                String ext = original != null && original.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
                String name = st.nextId() + ext;
                Files.write(new File(st.uploadDir, name).toPath(), f.getValue());
                paths.add("/upload/" + name);
            }
            return Reply.ok("上传成功", paths);
        });
        // versionType as CheckAppUpdateActivity reads it: 0 optional update, 1 forced, anything else none
        s.route("version", "version", req -> {
            int code = req.intParam("versionCode", 0);
            MallState.VersionInfo v = st.version;
            int type = code >= v.versionCode ? 2 : code < v.minVersionCode ? 1 : 0;
            String host = req.header("Host");
            return Reply.ok(Reply.map("versionType", type, "versionName", v.versionName,
                    "versionUrl", "http://" + (host == null ? "127.0.0.1" : host) + "/app/" + v.url,
                    "versionInstruction", v.content));
        });
    }
}

/*
 * Reads config.json from a plugin zip into a JSON tree and turns its plugins array into a load
 * order. Each plugin gets a level: 0 if it has no dependencies, otherwise the pass of scan in
 * which all of its dependencies were already placed. plugins() then lists part keys by ascending
 * level. from(File) returns null when the zip cannot be read.
 */
package selnelix.core.shadow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import selnelix.core.network.jackson.Jackson;
import selnelix.core.network.jackson.JacksonParser;

/**
 * config.json内容:
 * {
 *     "plugins":[
 *         {
 *             "partKey": "game",
 *             "dependsOn": ["base"]
 *         }, {
 *             "partKey": "base",
 *             "dependsOn": []
 *         }, {
 *             "partKey": "main",
 *             "dependsOn": ["base"]
 *         }
 *     ]
 * }
 * game 依赖于 base
 * main 依赖于 base
 * base 要最先加载
 */
public class Tree extends Jackson {
    /**
     * Only an entry with exactly this name at the zip root matches; the same name inside a folder
     * does not.
     */
    private static final String CONFIG_FILE = "config.json";

    /**
     * 插件结构
     */
    private static class Plugin {
        String partKey;

        List<String> depends = new ArrayList<>();

        int index = -1;
    }

    /**
     * 通过json字符串创建树
     *
     * @param json json字符串
     * @return 树对象
     */
    public static Tree from(String json) {
        return JacksonParser.parser(json, Tree.class, true);
    }

    /**
     * 返回依赖关系
     *
     * @return 依赖关系
     */
    public List<String> plugins() {
        Map<String, Plugin> plugins = new HashMap<>();

        List<Map<String, Object>> data = get(new ArrayList<Map<String, Object>>(), "plugins");

        for (int i = 0; i<data.size(); ++i) {
            String partKey = get("", "plugins", i, "partKey");

            List<String> dependsOn = get(new ArrayList<String>(), "plugins", i, "dependsOn");

            Plugin plugin = new Plugin();

            plugin.partKey = partKey;

            plugin.depends = dependsOn;

            // Plugins without dependencies start at level 0; the rest stay at -1 until scan places
            // them.
            plugin.index = (dependsOn == null || dependsOn.size() == 0) ? 0 : -1;

            // A repeated partKey replaces the earlier entry, so its last definition counts.
            plugins.put(partKey, plugin);
        }

        // For the sample config, base is at level 0, and the pass for level 1 places game and
        // main, since base is already placed.
        scan(plugins, 1);

        int size = getSize(plugins);

        List<String> partKeys = new ArrayList<>();

        // Lists plugins level by level; within a level, e.g. game and main, the order follows
        // HashMap iteration, which is not fixed.
        for (int i = 0; i<size; ++i) {
            for (String partKey : plugins.keySet()) {
                Plugin item = plugins.get(partKey);
                if (item.index == i) {
                    partKeys.add(partKey);
                }
            }
        }

        return partKeys;
    }

    /**
     * Returns the highest level plus one, e.g. 2 when the levels reach 1; an empty map gives 0, so
     * plugins() returns an empty list.
     */
    private int getSize(final Map<String, Plugin> plugins) {
        int max = -1;

        for (String partKey : plugins.keySet()) {
            Plugin item = plugins.get(partKey);

            if (item.index > max) {
                max = item.index;
            }
        }

        return max + 1;
    }

    /**
     * Each pass gives the current level to every unplaced plugin whose dependencies all have one,
     * then recurses with the next level while any plugin is unplaced. A pass that places none, as
     * when plugins depend on each other, throws. A level set earlier in the same pass already
     * counts, so if c depends on b and b on a, b and c can share level 1 when b is visited first.
     */
    private void scan(final Map<String, Plugin> plugins, final int index) {
        boolean placed = false;
        for (String key : plugins.keySet()) {
            Plugin item = plugins.get(key);

            if (item.index >= 0) {
                continue;
            }

            boolean canUse = true;

            for (String depend : item.depends) {
                Plugin dependency = plugins.get(depend);
                if (dependency.index < 0) {
                    canUse = false;
                    break;
                }
            }

            if (canUse) {
                item.index = index;
                placed = true;
            }
        }

        boolean needScan = false;
        for (String key : plugins.keySet()) {
            Plugin item = plugins.get(key);
            if (item.index < 0) {
                needScan = true;
                break;
            }
        }

        if (needScan) {
            if (!placed) {
                throw new IllegalStateException("plugins depend on each other");
            }
            scan(plugins, index + 1);
        }
    }

    /**
     * 通过插件zip包中的config.json创建树
     *
     * @param file 插件zip包
     * @return 树对象，创建失败返回null
     */
    public static Tree from(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {

            StringBuilder builder = new StringBuilder();
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

            while (enumeration.hasMoreElements()) {
                ZipEntry ze = enumeration.nextElement();

                if (ze.getName().equals(CONFIG_FILE)) {
                    Scanner scanner = new Scanner(zipFile.getInputStream(ze));

                    while (scanner.hasNextLine()) {
                        // Lines are joined without line breaks.
                        builder.append(scanner.nextLine());
                    }

                    scanner.close();
                }
            }

            return from(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}

package orange.com.orangesports_library.model.area_data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The areas of China as a tree: provinces, their cities and the cities' districts, read once from
 * the area_data.txt resource beside this class.
 */
public class AreaData {

    /**
     * The provinces, each holding its cities, which hold their districts.
     */
    public static final List<Area> PROV = load();

    private static List<Area> load() {
        Area root = Area.create("86", "");
        Map<String, Area> byCode = new HashMap<>();
        byCode.put(root.getKey(), root);
        InputStream in = AreaData.class.getResourceAsStream("area_data.txt");
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                // "parent code<TAB>code<TAB>name"; a parent always comes before its children.
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.split("\t");
                    if (line.startsWith("#") || fields.length != 3 || !byCode.containsKey(fields[0])) {
                        continue;
                    }
                    Area area = Area.create(fields[1], fields[2]);
                    byCode.get(fields[0]).children.add(area);
                    byCode.put(area.getKey(), area);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return root.getChildren();
    }

    public static class Area {
        private final String key;
        private final String value;
        private final List<Area> children = new ArrayList<>();

        private Area(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * @param key   the area code
         * @param value the area name
         */
        public static Area create(String key, String value) {
            return new Area(key, value);
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public List<Area> getChildren() {
            return children;
        }

        /**
         * The name, as shown in the picker wheels.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}

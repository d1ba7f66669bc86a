/*
 * Holds a fixed table of 23 equalizer presets with ids 1 to 23, each with a display name, five
 * bandGains and ten bandCurve values. getPresets builds a new list and new arrays on every call,
 * so a caller can change what it receives without affecting other callers. findPreset rebuilds
 * that list and scans it by id, falling back to the first entry when nothing matches. Values are
 * signed shorts, and several presets cut some bands below zero.
 */
package com.gj.music;

import java.util.ArrayList;
import java.util.List;

public abstract class EqualizerPresets {

    /**
     * findPreset(7) returns the 重金属 entry; findPreset(0) or findPreset(99) scans all 23 entries,
     * finds nothing and falls back to id 1.
     */
    public static EqualizerPreset findPreset(int id) {
        List<EqualizerPreset> presets = getPresets();
        for (EqualizerPreset preset : presets) {
            if (preset.id == id) {
                return preset;
            }
        }
        // The list is never empty, so this fallback cannot fail, and it always returns the 标准
        // preset with id 1.
        return presets.get(0);
    }

    /**
     * Each call creates 23 presets and their arrays again, and callers such as findPreset pay that
     * cost on every lookup. The list is returned as a raw List.
     */
    public static List getPresets() {
        List<EqualizerPreset> list = new ArrayList<>();
        // Entries are added in id order, so position is id minus one; the fallback above relies on
        // id 1 coming first.
        list.add(new EqualizerPreset(1,"标准",
                new short[]{100, 50, 0, 50, 100},
                new short[]{80, 80, 50, 30, 0, 0, 30, 50, 80, 80}));
        list.add(new EqualizerPreset(2,"摇滚",
                new short[]{500, 300, -100, 300, 500},
                new short[]{500, 450, 300, 150, 0, 0, 150, 300, 450, 550}));
        list.add(new EqualizerPreset(3,"舞曲",
                new short[]{600, 400, 0 ,300, 500},
                new short[]{650, 550, 350, 150, 0, 50, 150, 300, 450, 550}));
        list.add(new EqualizerPreset(4,"流行",
                new short[]{300, 150, 0, 200, 350},
                new short[]{250, 250, 150,  50, 0,  50, 100, 200, 300, 350}));
        list.add(new EqualizerPreset(5,"嘻哈",
                new short[]{700, 450, 0, 200, 350},
                new short[]{700, 600, 450, 200, 50, 0, 50,  150, 250, 350}));
        list.add(new EqualizerPreset(6,"爵士",
                new short[]{250, 150, 100, 250, 350},
                new short[]{200, 180, 120, 80, 100, 120, 180, 250, 320, 350}));
        list.add(new EqualizerPreset(7,"重金属",
                new short[]{650, 350, -200 , 400, 650},
                new short[]{700, 600, 350,  100,-100,-50, 150, 350, 550, 700}));
        list.add(new EqualizerPreset(8,"民谣",
                new short[]{150, 100, 150, 250, 300},
                new short[]{100, 100,  80, 80, 100, 150, 220, 280, 320, 350}));
        list.add(new EqualizerPreset(9,"沉浸",
                new short[]{500, 250,  0, 350, 550},
                new short[]{550, 450, 250, 100, 0, 50, 150, 350, 500, 650}));
        list.add(new EqualizerPreset(10,"低沉",
                new short[]{750, 500, -100, -50, 0},
                new short[]{800, 700, 500, 250, 0, -50, -50, 0, 50, 100}));
        list.add(new EqualizerPreset(11,"休闲",
                new short[]{150, 100, 50, 100, 150},
                new short[]{100, 100, 80, 50, 50, 50, 80, 100, 120, 150}));
        list.add(new EqualizerPreset(12,"R&B",
                new short[]{500,  300, 100, 250, 350},
                new short[]{550, 450, 300, 150, 100, 100, 150, 250, 320, 350}));
        list.add(new EqualizerPreset(13,"低音增强",
                new short[]{800,  600, 0, 0, 0},
                new short[]{850, 750, 500,  250, 50, 0, 0, 0,  0, 0}));
        list.add(new EqualizerPreset(14,"电音",
                new short[]{650, 400, 0, 350, 600},
                new short[]{700, 600, 400, 150, 0, 50, 150, 350, 550, 700}));
        // Every value in both arrays is zero.
        list.add(new EqualizerPreset(15,"平直",
                new short[]{0, 0, 0, 0, 0},
                new short[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        list.add(new EqualizerPreset(16,"古典",
                new short[]{100, 50, 0, 150, 300},
                new short[]{80, 80, 50, 0, 0, 50, 120, 220, 320, 400}));
        list.add(new EqualizerPreset(17,"平滑",
                new short[]{100, 100, 100, 100, 100},
                new short[]{80, 80, 80, 80, 80, 80, 80, 80, 80, 80}));
        list.add(new EqualizerPreset(18,"纯演奏",
                new short[]{200, 100, 50, 250, 350},
                new short[]{150, 150, 100, 80, 50, 80,  180, 280, 350, 420}));
        list.add(new EqualizerPreset(19,"高音增强",
                new short[]{0, 0, 100,  400, 700},
                new short[]{0, 0, 0, 50, 100, 150, 250, 450, 650, 800}));
        // Starts with negative values, -100 in the first slot of both arrays, so consumers must
        // keep the values signed.
        list.add(new EqualizerPreset(20,"人声增强",
                new short[]{-100, 0, 400,  500, 200},
                new short[]{-100, -50, 0, 100, 250, 450, 550, 450, 250, 100}));
        list.add(new EqualizerPreset(21,"拉丁",
                new short[]{400, 300, 100, 250, 400},
                new short[]{450, 350, 250, 150, 100, 100, 150, 250, 350, 450}));
        list.add(new EqualizerPreset(22,"开阔",
                new short[]{300, 150, 0, 350, 600},
                new short[]{250, 200, 100, 50, 0, 50, 200, 400, 600, 750}));
        list.add(new EqualizerPreset(23,"钢琴",
                new short[]{100, 150, 200, 250, 300},
                new short[]{80, 100, 120, 150, 180, 220, 260, 320, 380, 420}));
        return list;
    }

    /**
     * Plain mutable holder; the constructor stores the arrays it is given as they are, so any
     * change to a preset's arrays shows up through every reference to that preset.
     */
    public static class EqualizerPreset {
        public int id;
        public String name;
        /**
         * Five values in every preset in the table, against ten in bandCurve.
         */
        public short[] bandGains;
        public short[] bandCurve;

        public EqualizerPreset(int id, String name, short[] bandGains, short[] bandCurve) {
            this.id = id;
            this.name = name;
            this.bandGains = bandGains;
            this.bandCurve = bandCurve;
        }
    }
}

package com.lannodex.core;

/**
 * Resource ids of the library.
 */
public final class R {

    /**
     * The type Anim.
     */
    public static final class anim {
    }

    /**
     * The type Animator.
     */
    public static final class animator {
    }

    /**
     * The type Attr.
     */
    public static final class attr {
    }

    /**
     * The type Bool.
     */
    public static final class bool {
    }

    /**
     * The type Color.
     */
    public static final class color {
    }

    /**
     * The type Dimen.
     */
    public static final class dimen {
    }

    /**
     * The type Drawable.
     */
    public static final class drawable {
    }

    /**
     * The type Id.
     */
    public static final class id {
    }

    /**
     * The type Integer.
     */
    public static final class integer {
    }

    /**
     * The type Interpolator.
     */
    public static final class interpolator {
    }

    /**
     * The type Layout.
     */
    public static final class layout {
    }

    /**
     * The type Raw.
     */
    public static final class raw {
    }

    /**
     * The type String.
     */
    public static final class string {
        /**
         * The String id a.
         */
        public static int stringIdA = 2131952066;
        /**
         * The String id b.
         */
        public static int stringIdB = 2131952067;
        /**
         * The String id c.
         */
        public static int stringIdC = 2131952068;
    }

    /**
     * The type Style.
     */
    public static final class style {
    }

    /**
     * The type Styleable.
     */
    public static final class styleable {
        /**
         * The Attr set a.
         */
        public static int[] attrSetA = {2130968663, 2130968671, 2130968672, 2130968929, 2130968930, 2130968931, 2130968932,
                2130968933, 2130968934, 2130968979, 2130969000, 2130969001, 2130969035, 2130969161, 2130969169,
                2130969175, 2130969176, 2130969180, 2130969200, 2130969224, 2130969405, 2130969565, 2130969619,
                2130969632, 2130969633, 2130969798, 2130969802, 2130969941, 2130969955};

        /**
         * The Attr set b.
         */
        public static int[] attrSetB = {16842931};

        /**
         * The Attr set c.
         */
        public static int[] attrSetC = {16843071};

        /**
         * The Empty attr set.
         */
        public static int[] emptyAttrSet = new int[0];

        /**
         * The Attr set e.
         */
        public static int[] attrSetE = {2130968663, 2130968671, 2130968843, 2130969161, 2130969802, 2130969955};

        /**
         * The Attr set f.
         */
        public static int[] attrSetF = {2130969063, 2130969207};

        /**
         * The Attr set g.
         */
        public static int[] attrSetG = {16842994, 2130968742, 2130968745, 2130969384, 2130969385, 2130969561, 2130969727,
                2130969735};

        /**
         * The Attr set h.
         */
        public static int[] attrSetH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        /**
         * The Attr set i.
         */
        public static int[] attrSetI = {16842960, 16843161};

        /**
         * The Attr set j.
         */
        public static int[] attrSetJ = {16843161, 16843849, 16843850, 16843851};

        /**
         * The Attr set k.
         */
        public static int[] attrSetK = {16843033, 2130969766, 2130969938, 2130969939};

        /**
         * The Attr set l.
         */
        public static int[] attrSetL = {16843074, 2130969932, 2130969933, 2130969934};

        /**
         * The Attr set m.
         */
        public static int[] attrSetM = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

        /**
         * The Attr set n.
         */
        public static int[] attrSetN = {16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130969013,
                2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969020, 2130969021, 2130969039,
                2130969099, 2130969135, 2130969145, 2130969294, 2130969377, 2130969845, 2130969900};

        /**
         * The Attr set o.
         */
        public static int[] attrSetO = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968589, 2130968590, 2130968591, 2130968592,
                2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
                2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
                2130968610, 2130968611, 2130968612, 2130968617, 2130968625, 2130968626, 2130968627, 2130968628,
                2130968649, 2130968715, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968747,
                2130968748, 2130968786, 2130968797, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862,
                2130968863, 2130968864, 2130968889, 2130968891, 2130968913, 2130968944, 2130968997, 2130968998,
                2130968999, 2130969003, 2130969008, 2130969026, 2130969027, 2130969030, 2130969032, 2130969034,
                2130969175, 2130969193, 2130969380, 2130969381, 2130969382, 2130969383, 2130969386, 2130969387,
                2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969594,
                2130969595, 2130969596, 2130969618, 2130969620, 2130969640, 2130969642, 2130969643, 2130969644,
                2130969694, 2130969695, 2130969696, 2130969697, 2130969745, 2130969746, 2130969810, 2130969868,
                2130969870, 2130969871, 2130969872, 2130969874, 2130969875, 2130969876, 2130969877, 2130969888,
                2130969889, 2130969958, 2130969959, 2130969961, 2130969962, 2130970012, 2130970026, 2130970027,
                2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035};

        /**
         * The Attr set p.
         */
        public static int[] attrSetP = {2130968630};

        /**
         * The Attr set q.
         */
        public static int[] attrSetQ = {2130969639, 2130969717};

        /**
         * The Attr set r.
         */
        public static int[] attrSetR = {16843173, 16843551, 16844359, 2130968631, 2130969289};

        /**
         * The Attr set s.
         */
        public static int[] attrSetS = {16843015, 2130968739, 2130968749, 2130968750};
        /**
         * The Attr set t.
         */
        public static int[] attrSetT = {2130969288, 2130969785};
        /**
         * The Attr set u.
         */
        public static int[] attrSetU = {16842931, 2130969304, 2130969305, 2130969306, 2130969355, 2130969365, 2130969366};
        /**
         * The Attr set v.
         */
        public static int[] attrSetV = {2130968643, 2130968644, 2130968692, 2130968856, 2130969017, 2130969151, 2130969744,
                2130969913};
        /**
         * The Attr set w.
         */
        public static int[] attrSetW = {2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143};
        /**
         * The Attr set x.
         */
        public static int[] attrSetX = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969134, 2130969144, 2130969145,
                2130969146, 2130969992};
        /**
         * The Attr set y.
         */
        public static int[] attrSetY = {16842755, 16842960, 16842961};
        /**
         * The Attr set z.
         */
        public static int[] attrSetZ = {16842755, 16842961};

        /**
         * The Attr set cap a.
         */
        public static int[] attrSetCapA = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};

        /**
         * The Attr set cap b.
         */
        public static int[] attrSetCapB = {16843173, 16844052};

        /**
         * The Attr set cap c.
         */
        public static int[] attrSetCapC = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969001, 2130969006, 2130969496,
                2130969722};

        /**
         * The Attr set cap d.
         */
        public static int[] attrSetCapD = {16842931, 16842996, 16842997, 16843137};

        /**
         * The Attr set cap e.
         */
        public static int[] attrSetCapE = {16843436, 16843437};

        /**
         * The Attr set cap f.
         */
        public static int[] attrSetCapF = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

        /**
         * The Attr set cap g.
         */
        public static int[] attrSetCapG = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968632,
                2130968928, 2130969186, 2130969187, 2130969573, 2130969720, 2130969964};

        /**
         * The Attr set cap h.
         */
        public static int[] attrSetCapH = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969625,
                2130969792};

        /**
         * The Attr set cap i.
         */
        public static int[] attrSetCapI = {16843126, 16843465, 2130969582};

        /**
         * The Attr set cap j.
         */
        public static int[] attrSetCapJ = {2130969776};

        /**
         * The Attr set cap k.
         */
        public static int[] attrSetCapK = {2130969585, 2130969592};

        /**
         * The Attr set cap l.
         */
        public static int[] attrSetCapL = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636,
                2130968637, 2130968650, 2130968662, 2130968673, 2130968836, 2130968918, 2130968991, 2130969153,
                2130969160, 2130969168, 2130969188, 2130969300, 2130969637, 2130969638, 2130969691, 2130969692,
                2130969693, 2130969797, 2130969806, 2130970004, 2130970018};

        /**
         * The Attr set cap m.
         */
        public static int[] attrSetCapM = {16842930, 16843126, 16843131, 16843362, 2130969619};

        /**
         * The Attr set cap n.
         */
        public static int[] attrSetCapN = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        /**
         * The Attr set cap o.
         */
        public static int[] attrSetCapO = {16843161};

        /**
         * The Attr set cap p.
         */
        public static int[] attrSetCapP = {16843044, 16843045, 16843074, 2130969726, 2130969747, 2130969808, 2130969809,
                2130969811, 2130969924, 2130969925, 2130969926, 2130969969, 2130969981, 2130969982};

        /**
         * The Attr set cap q.
         */
        public static int[] attrSetCapQ = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130969135, 2130969145, 2130969845, 2130969900};

        /**
         * The Attr set cap r.
         */
        public static int[] attrSetCapR = {16842927, 16843072, 2130968740, 2130968844, 2130968845, 2130968929, 2130968930,
                2130968931, 2130968932, 2130968933, 2130968934, 2130969405, 2130969407, 2130969486, 2130969497,
                2130969562, 2130969563, 2130969619, 2130969798, 2130969800, 2130969801, 2130969941, 2130969945,
                2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969952, 2130969953};

        /**
         * The Attr set cap s.
         */
        public static int[] attrSetCapS = {16842752, 16842970, 2130969587, 2130969590, 2130969910};

        /**
         * The Attr set cap t.
         */
        public static int[] attrSetCapT = {16842964, 2130968673, 2130968674};

        /**
         * The Attr set cap u.
         */
        public static int[] attrSetCapU = {16842960, 16842994, 16842995};
    }

    /**
     * The type Xml.
     */
    public static final class xml {
    }
}

package com.dalrevex.clearmaster.model;

import io.requery.meta.b;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.meta.q;
import io.requery.proxy.PropertyState;
import io.requery.proxy.g;
import io.requery.proxy.j;
import io.requery.proxy.l;
import io.requery.proxy.m;
import io.requery.proxy.u;
import io.requery.util.a.a_2;
import io.requery.util.a.c;

/**
 * Entity over AbstractCleanEvent. Each column has three parts: a public static attribute constant,
 * a private PropertyState field, and getters and setters that go through $proxy rather than the
 * inherited fields. A new column needs all three, and its constant must also be registered in
 * $TYPE.
 */
public class CleanEvent extends AbstractCleanEvent {

    /**
     * ID is the only attribute built with c(true).a(true).b(true). The other columns pass false to
     * a and b and never call c. This class offers no setId, so the getter is its only public
     * access.
     */
    public static final io.requery.meta.l<CleanEvent, Integer> ID =
            new b<CleanEvent, Integer>("id", int.class).a(new l<CleanEvent>() {
                @Override
                public Integer get(CleanEvent instance) {
                    return instance.id;
                }

                @Override
                public void set(CleanEvent instance, Integer value) {
                    instance.id = value;
                }

                // Along with boxed get and set, numeric columns supply getInt and setInt (getLong,
                // getFloat and so on for other types). These read and write the value without
                // creating an Integer object.
                @Override
                public int getInt(CleanEvent instance) {
                    return instance.id;
                }

                @Override
                public void setInt(CleanEvent instance, int value) {
                    instance.id = value;
                }
            }).a("id").b(new u<CleanEvent, PropertyState>() {
                // Each column's state accessor reads and writes its own $..._state field. If two
                // columns pointed at the same field, their states would overwrite each other.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$id_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$id_state = value;
                }
            }).c(true).a(true).b(true).d(false).e(false).f(false).J();

    /**
     * String columns pass e(true) and finish with I(). Numeric columns pass e(false) and finish
     * with J(). A new column should follow the group of its value type.
     */
    public static final o<CleanEvent, String> EXTRA =
            new b<CleanEvent, String>("extra", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.extra;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.extra = value;
                }
            }).a("extra").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$extra_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$extra_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final io.requery.meta.l<CleanEvent, Long> TOTAL_LENGTH =
            new b<CleanEvent, Long>("totalLength", long.class).a(new m<CleanEvent>() {
                @Override
                public Long get(CleanEvent instance) {
                    return instance.totalLength;
                }

                @Override
                public void set(CleanEvent instance, Long value) {
                    instance.totalLength = value;
                }

                @Override
                public long getLong(CleanEvent instance) {
                    return instance.totalLength;
                }

                @Override
                public void setLong(CleanEvent instance, long value) {
                    instance.totalLength = value;
                }
            }).a("totalLength").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$totalLength_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$totalLength_state = value;
                }
            }).a(false).b(false).d(false).e(false).f(false).J();

    public static final io.requery.meta.l<CleanEvent, Integer> TYPE =
            new b<CleanEvent, Integer>("type", int.class).a(new l<CleanEvent>() {
                @Override
                public Integer get(CleanEvent instance) {
                    return instance.type;
                }

                @Override
                public void set(CleanEvent instance, Integer value) {
                    instance.type = value;
                }

                @Override
                public int getInt(CleanEvent instance) {
                    return instance.type;
                }

                @Override
                public void setInt(CleanEvent instance, int value) {
                    instance.type = value;
                }
            }).a("type").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$type_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$type_state = value;
                }
            }).a(false).b(false).d(false).e(false).f(false).J();

    public static final o<CleanEvent, String> LINK =
            new b<CleanEvent, String>("link", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.link;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.link = value;
                }
            }).a("link").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$link_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$link_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final o<CleanEvent, String> APP_NAME =
            new b<CleanEvent, String>("appName", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.appName;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.appName = value;
                }
            }).a("appName").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$appName_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$appName_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final o<CleanEvent, String> NAME =
            new b<CleanEvent, String>("name", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.name;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.name = value;
                }
            }).a("name").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$name_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$name_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final o<CleanEvent, String> DATA =
            new b<CleanEvent, String>("data", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.data;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.data = value;
                }
            }).a("data").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$data_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$data_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final o<CleanEvent, String> TEXT =
            new b<CleanEvent, String>("text", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.text;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.text = value;
                }
            }).a("text").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$text_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$text_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final o<CleanEvent, String> PROMPT =
            new b<CleanEvent, String>("prompt", String.class).a(new u<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.prompt;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.prompt = value;
                }
            }).a("prompt").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$prompt_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$prompt_state = value;
                }
            }).a(false).b(false).d(false).e(true).f(false).I();

    public static final io.requery.meta.l<CleanEvent, Integer> FILE_COUNT =
            new b<CleanEvent, Integer>("fileCount", int.class).a(new l<CleanEvent>() {
                @Override
                public Integer get(CleanEvent instance) {
                    return instance.fileCount;
                }

                @Override
                public void set(CleanEvent instance, Integer value) {
                    instance.fileCount = value;
                }

                @Override
                public int getInt(CleanEvent instance) {
                    return instance.fileCount;
                }

                @Override
                public void setInt(CleanEvent instance, int value) {
                    instance.fileCount = value;
                }
            }).a("fileCount").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$fileCount_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$fileCount_state = value;
                }
            }).a(false).b(false).d(false).e(false).f(false).J();

    /**
     * WEIGHT is a float column, so its accessor pairs the boxed Float methods with getFloat and
     * setFloat.
     */
    public static final io.requery.meta.l<CleanEvent, Float> WEIGHT =
            new b<CleanEvent, Float>("weight", float.class).a(new j<CleanEvent>() {
                @Override
                public Float get(CleanEvent instance) {
                    return instance.weight;
                }

                @Override
                public void set(CleanEvent instance, Float value) {
                    instance.weight = value;
                }

                @Override
                public float getFloat(CleanEvent instance) {
                    return instance.weight;
                }

                @Override
                public void setFloat(CleanEvent instance, float value) {
                    instance.weight = value;
                }
            }).a("weight").b(new u<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$weight_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$weight_state = value;
                }
            }).a(false).b(false).d(false).e(false).f(false).J();

    /**
     * $TYPE must stay below every attribute constant. Static fields are initialised in textual
     * order, so moving it up would register attributes that are still null. Registration order
     * differs from declaration order, and each of the twelve constants is added exactly once.
     */
    public static final p<CleanEvent> $TYPE =
            new q<CleanEvent>(CleanEvent.class, "CleanEvent")
                    .a(AbstractCleanEvent.class).a(true).b(false).c(false).d(false).e(false).a(new c<CleanEvent>() {
                        // The factory uses the no-argument constructor, so CleanEvent must keep
                        // one for this to compile.
                        @Override
                        public CleanEvent get() {
                            return new CleanEvent();
                        }
                    }).a(new a_2<CleanEvent, g<CleanEvent>>() {
                        // Lets code outside an instance reach its private $proxy field.
                        @Override
                        public g<CleanEvent> apply(CleanEvent entity) {
                            return entity.$proxy;
                        }
                    }).a(TOTAL_LENGTH).a(EXTRA).a(DATA).a(APP_NAME).a(PROMPT)
                    .a(LINK).a(TEXT).a(ID).a(WEIGHT).a(TYPE)
                    .a(FILE_COUNT).a(NAME).t();

    /**
     * One per instance, built from $TYPE, which is already initialised before any instance exists.
     * Because it is transient, Java serialization skips it, and field initialisers of a
     * serializable class do not run again on deserialisation.
     */
    private final transient g<CleanEvent> $proxy =
            new g<CleanEvent>(this, $TYPE);
    /**
     * One state field per column. Each starts as null until its state accessor sets it.
     */
    private PropertyState $id_state;
    private PropertyState $extra_state;
    private PropertyState $totalLength_state;
    private PropertyState $type_state;
    private PropertyState $link_state;
    private PropertyState $appName_state;
    private PropertyState $name_state;
    private PropertyState $data_state;
    private PropertyState $text_state;
    private PropertyState $prompt_state;
    private PropertyState $fileCount_state;
    private PropertyState $weight_state;

    /**
     * The result is unboxed, so a null from $proxy.a throws NullPointerException here. The same
     * holds for every primitive getter below.
     */
    public int getId() {
        return $proxy.a(ID).intValue();
    }

    public String getExtra() {
        return $proxy.a(EXTRA);
    }

    public void setExtra(String extra) {
        $proxy.a(EXTRA, extra);
    }

    public long getTotalLength() {
        return $proxy.a(TOTAL_LENGTH).longValue();
    }

    public void setTotalLength(long totalLength) {
        // Boxed explicitly because the attribute is typed with Long.
        $proxy.a(TOTAL_LENGTH, Long.valueOf(totalLength));
    }

    public int getType() {
        return $proxy.a(TYPE).intValue();
    }

    public void setType(int type) {
        $proxy.a(TYPE, Integer.valueOf(type));
    }

    public String getLink() {
        return $proxy.a(LINK);
    }

    public void setLink(String link) {
        $proxy.a(LINK, link);
    }

    public String getAppName() {
        return $proxy.a(APP_NAME);
    }

    public void setAppName(String appName) {
        $proxy.a(APP_NAME, appName);
    }

    public String getName() {
        return $proxy.a(NAME);
    }

    public void setName(String name) {
        $proxy.a(NAME, name);
    }

    public String getData() {
        return $proxy.a(DATA);
    }

    public void setData(String data) {
        $proxy.a(DATA, data);
    }

    public String getText() {
        return $proxy.a(TEXT);
    }

    public void setText(String text) {
        $proxy.a(TEXT, text);
    }

    public String getPrompt() {
        return $proxy.a(PROMPT);
    }

    public void setPrompt(String prompt) {
        $proxy.a(PROMPT, prompt);
    }

    public int getFileCount() {
        return $proxy.a(FILE_COUNT).intValue();
    }

    public void setFileCount(int fileCount) {
        $proxy.a(FILE_COUNT, Integer.valueOf(fileCount));
    }

    public float getWeight() {
        return $proxy.a(WEIGHT).floatValue();
    }

    public void setWeight(float weight) {
        $proxy.a(WEIGHT, Float.valueOf(weight));
    }


    /**
     * Equality and hashCode both delegate to $proxy, which keeps them consistent, so change them
     * together. A subclass instance also passes the instanceof check.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CleanEvent &&
                ((CleanEvent) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}

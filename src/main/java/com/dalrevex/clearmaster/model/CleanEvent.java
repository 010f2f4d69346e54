/*
 * Defines a requery entity with twelve columns: seven nullable strings and five non-null numbers.
 * Each static attribute pairs an accessor for a data field inherited from AbstractCleanEvent with
 * an accessor for the matching $…_state field. $TYPE gathers all twelve attributes into the entity
 * type. Every instance builds an EntityProxy over itself and $TYPE, and all public getters and
 * setters go through that proxy instead of the fields. The attributes must be initialized before
 * $TYPE, and $TYPE before any instance exists, because each proxy is built from the finished type.
 */
package com.dalrevex.clearmaster.model;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.FloatProperty;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class CleanEvent extends AbstractCleanEvent {

    /**
     * ID is the only attribute built with setKey(true).setGenerated(true).setReadOnly(true). The other
     * columns pass false to setGenerated and setReadOnly and never call setKey. This class offers no setId, so the getter is its only public
     * access.
     */
    public static final NumericAttribute<CleanEvent, Integer> ID =
            new AttributeBuilder<CleanEvent, Integer>("id", int.class).setProperty(new IntProperty<CleanEvent>() {
                // The boxed get/set pair and the getInt/setInt pair below both reach the same
                // inherited id field. A caller of ID may use either pair, so a change to one pair
                // must be made in the other too.
                @Override
                public Integer get(CleanEvent instance) {
                    return instance.id;
                }

                @Override
                public void set(CleanEvent instance, Integer value) {
                    instance.id = value;
                }

                @Override
                public int getInt(CleanEvent instance) {
                    return instance.id;
                }

                // setInt stores the primitive directly with no boxing, which is the path that
                // keeps the int form of the key.
                @Override
                public void setInt(CleanEvent instance, int value) {
                    instance.id = value;
                }
            }).setPropertyName("id").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // The state accessor touches only $id_state, so the proxy keeps this column's
                // PropertyState in a slot apart from the id value itself.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$id_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$id_state = value;
                }
            }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * String columns pass setNullable(true) and finish with buildString(). Numeric columns pass
     * setNullable(false) and finish with buildNumeric(). A new column should follow the group of its value type.
     */
    public static final StringAttribute<CleanEvent, String> EXTRA =
            new AttributeBuilder<CleanEvent, String>("extra", String.class).setProperty(new Property<CleanEvent, String>() {
                // A plain Property with no primitive pair, since a String column has no unboxed
                // form. get may return null, which the nullable column allows.
                @Override
                public String get(CleanEvent instance) {
                    return instance.extra;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.extra = value;
                }
            }).setPropertyName("extra").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // As with every state accessor in this class, it reads and writes only its own
                // $…_state field, so no two columns share a state slot.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$extra_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$extra_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * A long column read through LongProperty. getLong and setLong move a primitive long, while
     * get and set box it as Long, and all four reach the same totalLength field.
     */
    public static final NumericAttribute<CleanEvent, Long> TOTAL_LENGTH =
            new AttributeBuilder<CleanEvent, Long>("totalLength", long.class).setProperty(new LongProperty<CleanEvent>() {
                @Override
                public Long get(CleanEvent instance) {
                    return instance.totalLength;
                }

                @Override
                public void set(CleanEvent instance, Long value) {
                    instance.totalLength = value;
                }

                // The primitive read used when the caller wants a long without going through Long.
                @Override
                public long getLong(CleanEvent instance) {
                    return instance.totalLength;
                }

                @Override
                public void setLong(CleanEvent instance, long value) {
                    instance.totalLength = value;
                }
            }).setPropertyName("totalLength").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // Keeps the state of totalLength in its own slot, separate from its numeric value.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$totalLength_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$totalLength_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * Built like ID but without setKey, setGenerated(true) or setReadOnly(true), so setType can
     * write it and it takes no part in the key.
     */
    public static final NumericAttribute<CleanEvent, Integer> TYPE =
            new AttributeBuilder<CleanEvent, Integer>("type", int.class).setProperty(new IntProperty<CleanEvent>() {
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
            }).setPropertyName("type").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // Reads and writes $type_state; the type value and its state are stored apart.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$type_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$type_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * Same shape as EXTRA: a nullable string finished with buildString, so null is a valid value
     * for this column.
     */
    public static final StringAttribute<CleanEvent, String> LINK =
            new AttributeBuilder<CleanEvent, String>("link", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.link;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.link = value;
                }
            }).setPropertyName("link").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // Holds the link column's state in $link_state only.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$link_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$link_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * The name given to the builder and the property name set below are both appName. The constant
     * name APP_NAME differs from both.
     */
    public static final StringAttribute<CleanEvent, String> APP_NAME =
            new AttributeBuilder<CleanEvent, String>("appName", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.appName;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.appName = value;
                }
            }).setPropertyName("appName").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$appName_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$appName_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * A nullable string column of the same shape as the other string attributes. Its accessor
     * reaches the inherited name field.
     */
    public static final StringAttribute<CleanEvent, String> NAME =
            new AttributeBuilder<CleanEvent, String>("name", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.name;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.name = value;
                }
            }).setPropertyName("name").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$name_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$name_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * Nullable string column whose accessors read and write the inherited data field directly.
     */
    public static final StringAttribute<CleanEvent, String> DATA =
            new AttributeBuilder<CleanEvent, String>("data", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.data;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.data = value;
                }
            }).setPropertyName("data").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$data_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$data_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * Nullable string column for the inherited text field, built the same way as DATA.
     */
    public static final StringAttribute<CleanEvent, String> TEXT =
            new AttributeBuilder<CleanEvent, String>("text", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.text;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.text = value;
                }
            }).setPropertyName("text").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$text_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$text_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * The last string column declared. Like the others, it uses setNullable(true) and
     * buildString().
     */
    public static final StringAttribute<CleanEvent, String> PROMPT =
            new AttributeBuilder<CleanEvent, String>("prompt", String.class).setProperty(new Property<CleanEvent, String>() {
                @Override
                public String get(CleanEvent instance) {
                    return instance.prompt;
                }

                @Override
                public void set(CleanEvent instance, String value) {
                    instance.prompt = value;
                }
            }).setPropertyName("prompt").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$prompt_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$prompt_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

    /**
     * An int column in the numeric group: IntProperty accessors and setNullable(false), so
     * getFileCount unboxes its value.
     */
    public static final NumericAttribute<CleanEvent, Integer> FILE_COUNT =
            new AttributeBuilder<CleanEvent, Integer>("fileCount", int.class).setProperty(new IntProperty<CleanEvent>() {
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
            }).setPropertyName("fileCount").setPropertyState(new Property<CleanEvent, PropertyState>() {
                // State for fileCount is kept in $fileCount_state, apart from the count.
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$fileCount_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$fileCount_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * The only float column. FloatProperty adds getFloat and setFloat so the value can move as a
     * primitive, and setWeight boxes with Float.valueOf before the value reaches the proxy.
     */
    public static final NumericAttribute<CleanEvent, Float> WEIGHT =
            new AttributeBuilder<CleanEvent, Float>("weight", float.class).setProperty(new FloatProperty<CleanEvent>() {
                @Override
                public Float get(CleanEvent instance) {
                    return instance.weight;
                }

                @Override
                public void set(CleanEvent instance, Float value) {
                    instance.weight = value;
                }

                // getFloat returns the field without boxing; the boxed get above returns the same
                // value as a Float.
                @Override
                public float getFloat(CleanEvent instance) {
                    return instance.weight;
                }

                @Override
                public void setFloat(CleanEvent instance, float value) {
                    instance.weight = value;
                }
            }).setPropertyName("weight").setPropertyState(new Property<CleanEvent, PropertyState>() {
                @Override
                public PropertyState get(CleanEvent instance) {
                    return instance.$weight_state;
                }

                @Override
                public void set(CleanEvent instance, PropertyState value) {
                    instance.$weight_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

    /**
     * Built from the attribute constants, so it must stay below all of them. Static fields
     * initialize in text order, and moving this one higher would pass null attributes to
     * addAttribute. Each of the twelve attributes is added once, in an order unrelated to
     * declaration order. setBaseType names AbstractCleanEvent, the class whose fields the
     * accessors touch.
     */
    public static final Type<CleanEvent> $TYPE =
            new TypeBuilder<CleanEvent>(CleanEvent.class, "CleanEvent")
                    .setBaseType(AbstractCleanEvent.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<CleanEvent>() {
                        // Each object made through this factory runs the $proxy field initializer,
                        // so it arrives with its own proxy already bound to $TYPE.
                        @Override
                        public CleanEvent get() {
                            return new CleanEvent();
                        }
                    }).setProxyProvider(new Function<CleanEvent, EntityProxy<CleanEvent>>() {
                        // Hands back the instance's own $proxy, so the library and the public
                        // getters and setters work on one and the same proxy.
                        @Override
                        public EntityProxy<CleanEvent> apply(CleanEvent entity) {
                            return entity.$proxy;
                        }
                    }).addAttribute(TOTAL_LENGTH).addAttribute(EXTRA).addAttribute(DATA).addAttribute(APP_NAME).addAttribute(PROMPT)
                    .addAttribute(LINK).addAttribute(TEXT).addAttribute(ID).addAttribute(WEIGHT).addAttribute(TYPE)
                    .addAttribute(FILE_COUNT).addAttribute(NAME).build();

    /**
     * Created once per instance from $TYPE. It is final, so an instance keeps the same proxy for
     * life, and transient, so Java serialization skips it.
     */
    private final transient EntityProxy<CleanEvent> $proxy =
            new EntityProxy<CleanEvent>(this, $TYPE);
    /**
     * One state slot per attribute, each read and written only by that attribute's state accessor.
     * Each slot starts null.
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
     * The result is unboxed, so a null from $proxy.get throws NullPointerException here. The same
     * holds for every primitive getter below.
     */
    public int getId() {
        return $proxy.get(ID).intValue();
    }

    /**
     * Reads through the proxy, which calls EXTRA's accessor and returns the inherited extra field,
     * null included.
     */
    public String getExtra() {
        return $proxy.get(EXTRA);
    }

    /**
     * Writes through the proxy instead of the field, so the value goes in by the same EXTRA
     * attribute that the library uses.
     */
    public void setExtra(String extra) {
        $proxy.set(EXTRA, extra);
    }

    /**
     * Trace: the proxy reads totalLength through TOTAL_LENGTH's accessor and returns a Long, then
     * longValue unboxes it, so a stored 4096 comes back as 4096L.
     */
    public long getTotalLength() {
        return $proxy.get(TOTAL_LENGTH).longValue();
    }

    /**
     * Long.valueOf boxes the argument because the proxy's set takes the attribute's boxed type.
     * Zero is stored like any other value.
     */
    public void setTotalLength(long totalLength) {
        $proxy.set(TOTAL_LENGTH, Long.valueOf(totalLength));
    }

    public int getType() {
        return $proxy.get(TYPE).intValue();
    }

    /**
     * Any int is stored unchanged; nothing here checks a range, so the meaning of each type value
     * lies with the callers.
     */
    public void setType(int type) {
        $proxy.set(TYPE, Integer.valueOf(type));
    }

    /**
     * May return null, as LINK is nullable; callers must handle that before using the text.
     */
    public String getLink() {
        return $proxy.get(LINK);
    }

    public void setLink(String link) {
        $proxy.set(LINK, link);
    }

    public String getAppName() {
        return $proxy.get(APP_NAME);
    }

    /**
     * Null is passed on unchanged, matching APP_NAME's nullable column.
     */
    public void setAppName(String appName) {
        $proxy.set(APP_NAME, appName);
    }

    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    public String getData() {
        return $proxy.get(DATA);
    }

    /**
     * Stores the string as given, including null or empty text; no trimming or checks happen here.
     */
    public void setData(String data) {
        $proxy.set(DATA, data);
    }

    public String getText() {
        return $proxy.get(TEXT);
    }

    public void setText(String text) {
        $proxy.set(TEXT, text);
    }

    /**
     * Same path as the other string getters: proxy, then PROMPT's accessor, then the inherited
     * prompt field.
     */
    public String getPrompt() {
        return $proxy.get(PROMPT);
    }

    public void setPrompt(String prompt) {
        $proxy.set(PROMPT, prompt);
    }

    /**
     * Unboxes FILE_COUNT's value. A negative count comes back as stored, since neither this getter
     * nor setFileCount checks the sign.
     */
    public int getFileCount() {
        return $proxy.get(FILE_COUNT).intValue();
    }

    public void setFileCount(int fileCount) {
        $proxy.set(FILE_COUNT, Integer.valueOf(fileCount));
    }

    /**
     * Returns the stored float as is. NaN or infinity set through setWeight comes back unchanged,
     * since nothing here tests the value.
     */
    public float getWeight() {
        return $proxy.get(WEIGHT).floatValue();
    }

    public void setWeight(float weight) {
        $proxy.set(WEIGHT, Float.valueOf(weight));
    }


    /**
     * True only when the other object is a CleanEvent whose proxy equals this one's, so equality
     * is decided entirely by EntityProxy.equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CleanEvent &&
                ((CleanEvent) obj).$proxy.equals($proxy);
    }

    /**
     * Hashes the same proxy that equals compares, so the two stay consistent with each other.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes from the proxy as well, not from the fields read directly.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}

/*
 * Checks the cache message classes byte for byte. Each message is built through its builder's
 * setters or read from bytes, serialized with write, and compared with wire, which produces
 * reference bytes through the standard protobuf CodedOutputStream. read feeds bytes through a
 * builder's b method and returns that same builder, so calls chain into build(). The tests cover
 * round trips of every message, presence-based writing, the order of repeated fields, skipping of
 * unknown fields, merging of nested locations, and merges with other messages and the default
 * instance.
 */
package cn.jpush.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.jpush.ByteString;
import com.google.protobuf.jpush.CodedInputStream;
import com.google.protobuf.jpush.CodedOutputStream;
import com.google.protobuf.jpush.ExtensionRegistryLite;
import com.google.protobuf.jpush.h;
import com.google.protobuf.jpush.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class CacheMessagesTest {

    // The fields given as (number, value) pairs, encoded by protobuf-javalite itself:
    // Integer int32, Long int64, String bytes, byte[] a length-delimited block (a message or packed values)
    private static byte[] wire(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        // Arguments are consumed in pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last value.
        for (int k = 0; k < fields.length; k += 2) {
            int number = (Integer) fields[k];
            Object value = fields[k + 1];
            // The boxed type picks the encoding: 7 becomes int32 and 7L int64. These give the same
            // bytes for non-negative values; for example, field 1 with 7L writes 0x08 0x07.
            if (value instanceof Integer) {
                out.writeInt32(number, (Integer) value);
            } else if (value instanceof Long) {
                out.writeInt64(number, (Long) value);
            } else if (value instanceof String) {
                out.writeString(number, (String) value);
            } else {
                // Any other value must be a byte[], and it is written with its length. So new
                // byte[] {6, 7} under field 5 gives 0x2A 0x02 0x06 0x07, a packed pair of varints.
                out.writeByteArray(number, (byte[]) value);
            }
        }
        // The protobuf stream buffers internally, so without flush the byte array could lack its
        // tail.
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] write(h message) throws IOException {
        // The array is exactly c() bytes long. If c() is larger than what a writes, the trailing
        // zeros left behind fail the comparison with wire.
        byte[] bytes = new byte[message.c()];
        message.a(CodedOutputStream.newInstance(bytes));
        return bytes;
    }

    private static <T extends l> T read(T builder, byte[] bytes) {
        builder.b(CodedInputStream.newInstance(bytes), new ExtensionRegistryLite());
        return builder;
    }

    private static ByteString utf8(String text) {
        return ByteString.copyFromUtf8(text);
    }

    // Each message: built from its setters (or read, where its builder has none), written as protobuf writes
    // those fields, and read back through its builder to the same fields (negative int32s take 10 bytes).
    @Test
    public void eachMessageWritesItsFieldsAndReadsThemBack() throws IOException {
        // The README's example
        PageIndex index = PageIndex.newBuilder()
                .setTime(7).setKey(ByteString.copyFromUtf8("key")).setValue(ByteString.copyFromUtf8("value")).build();
        byte[] bytes = new byte[index.c()];
        index.a(CodedOutputStream.newInstance(bytes));
        PageIndexBuilder builder = PageIndex.newBuilder();
        builder.b(CodedInputStream.newInstance(bytes), new ExtensionRegistryLite());
        PageIndex back = builder.build();
        assertEquals("key", back.getKey().toStringUtf8());
        // The built message must match the reference bytes, and the message read back must write
        // the same bytes again.
        assertArrayEquals(wire(1, 7L, 2, "key", 3, "value"), bytes);
        assertArrayEquals(bytes, write(back));

        byte[] lease = wire(1, 1700000000000L, 2, "owner", 3, "token");
        assertArrayEquals(lease, write(PageLease.newBuilder().setExpiry(1700000000000L).setOwner(utf8("owner")).setToken(utf8("token")).build()));
        assertArrayEquals(lease, write(read(PageLease.newBuilder(), lease).build()));

        byte[] record = wire(1, -1L, 2, "k", 3, "v", 4, -3, 5, "tag");
        assertArrayEquals(record, write(PageRecord.newBuilder().setTime(-1).setKey(utf8("k")).setValue(utf8("v")).setLevel(-3).setTag(utf8("tag")).build()));
        assertArrayEquals(record, write(read(PageRecord.newBuilder(), record).build()));

        byte[] namedRecord = wire(1, "name", 2, "content", 3, 2, 4, "meta");
        assertArrayEquals(namedRecord, write(NamedRecord.newBuilder().setName(utf8("name")).setContent(utf8("content")).setLevel(2).setMeta(utf8("meta")).build()));
        assertArrayEquals(namedRecord, write(read(NamedRecord.newBuilder(), namedRecord).build()));

        byte[] ticket = wire(1, "signature");
        assertArrayEquals(ticket, write(Ticket.newBuilder().setSignature(utf8("signature")).build()));
        // Ticket is checked through its getter after reading, not by writing it again.
        assertEquals("signature", read(Ticket.newBuilder(), ticket).build().getSignature().toStringUtf8());

        byte[] token = wire(1, "data");
        assertArrayEquals(token, write(Token.newBuilder().setData(utf8("data")).build()));
        assertArrayEquals(token, write(read(Token.newBuilder(), token).build()));

        byte[] location = wire(1, 48856600L, 2, -2352200L);
        assertArrayEquals(location, write(Location.newBuilder().setLatitude(48856600).setLongitude(-2352200).build()));
        assertArrayEquals(location, write(read(Location.newBuilder(), location).build()));

        byte[] meta = wire(1, "name", 2, "/path", 3, 12, 4, 4096, 5, 49152L);
        assertArrayEquals(meta, write(read(PageMeta.newBuilder(), meta).build()));
        byte[] payload = wire(1, "key", 2, "value", 3, "tag");
        assertArrayEquals(payload, write(read(Payload.newBuilder(), payload).build()));
        byte[] ack = wire(1, -5, 2, "ok");
        assertArrayEquals(ack, write(read(Ack.newBuilder(), ack).build()));
        // 300 needs two varint bytes. The expected output repeats the tag once per id, so IdList
        // must write its ids unpacked.
        byte[] ids = wire(1, 10L, 1, 300L);
        assertArrayEquals(ids, write(read(IdList.newBuilder(), ids).build()));
        byte[] entry = wire(1, 1700000000000L, 2, 3, 3, 250L, 4, 1024L, 5, "extra");
        assertArrayEquals(entry, write(read(LogEntry.newBuilder(), entry).build()));
        byte[] full = wire(1, 5L, 2, 1, 3, 100L, 4, 200L, 5, 9L, 6, "label", 7, 3, 8, -1, 9, 2);
        assertArrayEquals(full, write(read(Record.newBuilder(), full).build()));
        // The location bytes built above are nested as field 5, so a wrong nested length would
        // change the whole report.
        byte[] report = wire(1, 2, 2, 4, 3, 1700000000000L, 4, "payload", 5, location, 6, 9);
        assertArrayEquals(report, write(read(Report.newBuilder(), report).build()));
    }

    // Presence, not value, decides what is written; no message has required fields, so an empty builder builds
    @Test
    public void onlyFieldsThatWereSetAreWritten() throws IOException {
        // Level 0 is set, so the output is the tag 0x20 followed by 0x00 rather than nothing.
        assertArrayEquals(wire(4, 0), write(PageRecord.newBuilder().setLevel(0).build()));
        assertArrayEquals(wire(4, ""), write(Report.newBuilder().setPayload(ByteString.a).build()));
        assertEquals(0, write(PageMeta.newBuilder().build()).length);
        assertEquals(0, write(Token.newBuilder().build()).length);
        assertEquals(0, write(Report.newBuilder().build()).length);
        // Reading an empty array must give a Record that writes zero bytes.
        assertEquals(0, write(read(Record.newBuilder(), new byte[0]).build()).length);
    }

    // Samples and ids keep their order, read unpacked or packed, and a merge appends
    @Test
    public void repeatedFieldsKeepTheirOrder() throws IOException {
        // Unpacked 5, packed 6 and 7, then unpacked 8 read as 5, 6, 7, 8 and are written back
        // unpacked.
        Record record = read(Record.newBuilder(), wire(5, 5L, 5, new byte[] {6, 7}, 5, 8L)).build();
        assertArrayEquals(wire(5, 5L, 5, 6L, 5, 7L, 5, 8L), write(record));
        Record more = read(Record.newBuilder(), wire(5, 1L)).build();
        assertArrayEquals(wire(5, 5L, 5, 6L, 5, 7L, 5, 8L, 5, 1L), write(Record.toBuilder(record).mergeFrom(more).build()));
        // Writing record again after the merge shows that appending through the builder left
        // record's own list unchanged.
        assertArrayEquals(wire(5, 5L, 5, 6L, 5, 7L, 5, 8L), write(record));

        IdList ids = read(IdList.newBuilder(), wire(1, 3L, 1, new byte[] {1, 2})).build();
        assertArrayEquals(wire(1, 3L, 1, 1L, 1, 2L), write(IdList.toBuilder(ids).build()));
        // In IdListBuilder.mergeFrom, a builder whose list came from ids by reference copies it
        // through ensureIdsMutable before addAll. That keeps ids at 3, 1, 2 while the merged
        // result has six entries.
        assertArrayEquals(wire(1, 3L, 1, 1L, 1, 2L, 1, 3L, 1, 1L, 1, 2L), write(IdList.toBuilder(ids).mergeFrom(ids).build()));
    }

    // Unknown fields (varint, bytes, inside a nested message too) are skipped and the known ones still read
    @Test
    public void unknownFieldsAreSkipped() throws IOException {
        // Field 9 (a varint) and field 10 (bytes) are dropped, while fields 1 and 3 survive.
        assertArrayEquals(wire(1, "name", 3, 4),
                write(read(PageMeta.newBuilder(), wire(9, 99L, 1, "name", 10, "ignored", 3, 4)).build()));
        assertArrayEquals(wire(1, "data"), write(read(Token.newBuilder(), wire(2, "ignored", 1, "data", 3, 7)).build()));
        // Field 7 inside the nested location is dropped, while its field 1 and the report's field
        // 6 remain.
        assertArrayEquals(wire(5, wire(1, 1L), 6, 2),
                write(read(Report.newBuilder(), wire(5, wire(7, "ignored", 1, 1L), 6, 2)).build()));
    }

    // A second location, read or merged, fills in the fields the first left unset and overrides the ones it set
    @Test
    public void reportLocationsMerge() throws IOException {
        byte[] north = wire(1, 48856600L, 2, 0L);
        byte[] east = wire(2, 2352200L);
        byte[] merged = wire(5, wire(1, 48856600L, 2, 2352200L));
        // north sets longitude to 0 explicitly and east then overrides it with 2352200, while
        // latitude 48856600 comes only from north.
        assertArrayEquals(merged, write(read(Report.newBuilder(), wire(5, north, 5, east)).build()));

        Report first = read(Report.newBuilder(), wire(5, north, 1, 1)).build();
        Report second = read(Report.newBuilder(), wire(5, east)).build();
        Location location = Report.toBuilder(first).mergeFrom(second).build().getLocation();
        assertEquals(48856600, location.getLatitude());
        assertEquals(2352200, location.getLongitude());
        // The merge must not change first's own location, which still writes as north.
        assertArrayEquals(north, write(first.getLocation()));
    }

    // Merging copies the fields the other message set; merging the default instance changes nothing
    @Test
    public void mergeFromCopiesSetFieldsAndTheDefaultInstanceChangesNothing() throws IOException {
        PageRecord record = PageRecord.newBuilder().setTime(1).setKey(utf8("a")).build();
        PageRecord other = PageRecord.newBuilder().setKey(utf8("b")).setLevel(2).build();
        // Time 1 is kept, key a is replaced by b, and level 2 is added.
        assertArrayEquals(wire(1, 1L, 2, "b", 4, 2), write(PageRecord.toBuilder(record).mergeFrom(other).build()));
        assertArrayEquals(write(record), write(PageRecord.toBuilder(record).mergeFrom(PageRecord.getDefaultInstance()).build()));

        Report report = read(Report.newBuilder(), wire(1, 3, 5, wire(1, 4L))).build();
        assertArrayEquals(write(report), write(Report.toBuilder(report).mergeFrom(Report.getDefaultInstance()).build()));
        Record samples = read(Record.newBuilder(), wire(1, 9L, 5, 1L, 5, 2L)).build();
        assertArrayEquals(write(samples), write(Record.toBuilder(samples).mergeFrom(Record.getDefaultInstance()).build()));
        Token token = Token.newBuilder().setData(utf8("data")).build();
        // Token merges through mergeToken rather than mergeFrom.
        assertArrayEquals(write(token), write(Token.toBuilder(token).mergeToken(Token.getDefaultInstance()).build()));
    }
}

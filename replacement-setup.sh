#!/bin/sh
# Runs in generate-test-resources (exec-maven-plugin). Points every host the code names at the server
# replacement (stubs/server) on this machine, through two JVM settings the pom's surefire argLine passes:
#   -Djdk.net.hosts.file=target/hosts             every host named in src/main/java -> one loopback address
#   -Djavax.net.ssl.trustStore=target/replacement-trust.jks   trusts the replacement's certificate
#  1. target/hosts: the https?:// hosts in src/main/java, the hosts written as "x.y.org" strings
#     (Wikisource editions), Wikipedia's language hosts, localhost. The loopback address is
#     127.0.0.N with N taken from this checkout's path, so two checkouts building at once don't meet.
#  2. target/replacement.p12 (key + self-signed certificate, SAN = every host of target/hosts) and
#     target/replacement-trust.jks (that certificate), made again only when the host list changes.
set -eu
T=target
mkdir -p $T
rm -f $T/replacement.ready
N=$(( $(pwd | cksum | cut -d' ' -f1) % 250 + 2 ))
ADDR=127.0.0.$N
{
  grep -rhoE 'https?://[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)+' src/main/java | sed -E 's#https?://##'
  grep -rhoE '"[a-z0-9-]+\.(wikisource|wikipedia|wiktionary)\.org"' src/main/java | tr -d '"'
  for l in en hi bn fr de es it pt ru ja zh ar ta te mr gu kn ml pa ur nl pl tr ko; do
    echo $l.wikipedia.org; echo $l.m.wikipedia.org
  done
} | tr 'A-Z' 'a-z' | sort -u > $T/hosts.list
{ echo "127.0.0.1 localhost"; sed "s/^/$ADDR /" $T/hosts.list; } > $T/hosts.new
if [ -f $T/replacement-trust.jks ] && cmp -s $T/hosts.new $T/hosts; then rm $T/hosts.new; exit 0; fi
mv $T/hosts.new $T/hosts
rm -f $T/replacement.p12 $T/replacement-trust.jks $T/replacement.cer
SAN=$(sed 's/^/dns:/' $T/hosts.list | paste -sd, -)
keytool -genkeypair -alias replacement -keyalg RSA -keysize 2048 -validity 3650 -dname CN=replacement \
  -ext "SAN=$SAN" -keystore $T/replacement.p12 -storetype PKCS12 -storepass replacement -noprompt >/dev/null 2>&1
keytool -exportcert -rfc -alias replacement -keystore $T/replacement.p12 -storepass replacement -file $T/replacement.cer >/dev/null 2>&1
keytool -importcert -alias replacement -file $T/replacement.cer -keystore $T/replacement-trust.jks \
  -storetype JKS -storepass replacement -noprompt >/dev/null 2>&1
echo "replacement: $(wc -l < $T/hosts.list) hosts -> $ADDR"
